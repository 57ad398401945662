// Stand-in for Fabric's id manager: the app's package.
package b.a.a.a.a.b;

import android.content.Context;

import java.util.Collection;

public class o {
    public final String packageName;

    public o(Context context, String packageName, String installer, Collection<?> kits) {
        this.packageName = packageName;
    }
}
