/*
 * Checks that a plain start of MainActivity runs under ThemeApp, titles the action bar with the
 * home drawer label and adds the fragment tagged "home".
 */
package dratavan.icon.pack.stealth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityOpensOnHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getApplication() instanceof ThemeApp);
        assertEquals(main.getString(R.string.drawer_home), main.actionBar.getTitle());
        assertTrue(main.getFragmentManager().findFragmentByTag("home").isAdded());
    }
}
