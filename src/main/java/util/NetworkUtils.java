package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelnemex.reader.App;

/**
 * Cuidado：El permiso ACCESS_NETWORK_STATE es necesario
 */
public class NetworkUtils {
    // obtener estado de la red
    public static NetworkInfo getActiveNetwork() {
        // Reads through the application context; the caller needs the ACCESS_NETWORK_STATE
        // permission.
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();//Obtener objetos de estado de red
    }

    /**
     * @return Es la red disponible?
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = getActiveNetwork();
        // A null network means there is no active connection, so this returns false.
        return activeNetwork != null && activeNetwork.isAvailable();
    }
}
