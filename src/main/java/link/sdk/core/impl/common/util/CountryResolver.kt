package link.sdk.core.impl.common.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The device's country (ISO 3166 code, upper case): the SIM's, else the network's, else the locale's. */
object CountryResolver {
    private var country: String? = null

    fun load(context: Context) {
        // Empty codes are skipped. If the locale's is empty too, country stays null and the next
        // resolve loads again.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        country = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() }?.uppercase(Locale.ROOT)
    }

    fun resolve(context: Context): String? {
        if (country == null) load(context)
        return country
    }
}
