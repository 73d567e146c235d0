// Stand-in for the channel SDK's Application base class, which can't be had here: a plain Application.
package third.sdk;

import android.app.Application;

public class QiSuApplication extends Application {
}
