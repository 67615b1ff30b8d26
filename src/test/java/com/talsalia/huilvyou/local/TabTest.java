package com.talsalia.huilvyou.local;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talsalia.huilvyou.AppTest;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Tests of MainActivity's tabs and their pages. */
public abstract class TabTest extends AppTest {
    /** Starts MainActivity, picks the tab at position and returns its fragment. */
    static <F extends Fragment> F tab(int position) {
        MainActivity a = launch(MainActivity.class);
        ((TabLayout) a.findViewById(R.id.main_tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return page(a.getSupportFragmentManager(), R.id.main_pager, position);
    }

    /** Page position of the FragmentPagerAdapter in pager pagerId. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentManager fm, int pagerId, int position) {
        return (F) fm.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }
}
