/*
 * A themed dialog that shows a loading layout. The constructor inflates the layout by name
 * immediately and keeps the context. onCreate then installs that already inflated view as the
 * content, so an instance always shows the one view made at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public class ProgressDialog extends Dialog {
    public View contentView;
    public Context context;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "loading_progress_layout"), null);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = (TextView)findViewById(ResourceUtil.getId(context,"text"));
        setContentView(contentView);
    }
}
