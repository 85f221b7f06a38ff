// Stand-in for Firebase's app initialisation: no Firebase service runs on this machine.
package firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
