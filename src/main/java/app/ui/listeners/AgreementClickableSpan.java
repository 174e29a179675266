/*
 * A clickable text span on the binding screen that opens the agreement activity with type
 * "secretAgreement", drawn without an underline.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;

public class AgreementClickableSpan extends ClickableSpan {
    public final BindingAccountNewActivity host;

    public AgreementClickableSpan(BindingAccountNewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.host, UseragreementActivity.class);
        intent.putExtra("type", "secretAgreement");
        this.host.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so ClickableSpan's default link color is not applied either, and
        // the text keeps its normal paint color.
        ds.setUnderlineText(false);
    }
}
