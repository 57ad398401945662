// Stand-in for the Android support library (multidex): one dex is all there is, so a plain Application.
package android.support.multidex;

public class MultiDexApplication extends android.app.Application {
}
