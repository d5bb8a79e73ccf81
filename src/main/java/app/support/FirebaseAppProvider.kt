package app.support

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.vallevia.fishbowl.model.FirebaseParams

/**
 * The Firebase app of a room's live state, one per name, made from the join response's firebase
 * settings.
 */
object FirebaseAppProvider {

    fun initializeApp(context: Context, params: FirebaseParams?, name: String) {
        if (params == null) return
        // An app of that name made for another database is replaced
        val existing = FirebaseApp.getApps(context).firstOrNull { it.name == name }
        if (existing != null && existing.options.databaseUrl == params.databaseUrl) return
        existing?.delete()
        val options = FirebaseOptions.Builder()
            .setApplicationId(context.packageName)
            .setApiKey(params.apiKey)
            .setDatabaseUrl(params.databaseUrl)
            .setStorageBucket(params.storageBucket)
            .build()
        FirebaseApp.initializeApp(context, options, name)
    }

    fun getApp(key: String): FirebaseApp = FirebaseApp.getInstance(key)
}
