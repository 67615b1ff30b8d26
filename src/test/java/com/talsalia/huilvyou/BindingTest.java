/*
 * Tests the generated data-binding classes and the two blank pages. The first test inflates seven
 * layouts through DataBindingUtil and checks that each yields its own binding class, is registered
 * on its root and has every public View field filled with a view in the inflated tree. The second
 * hosts WhiteFragment and White2Fragment and checks that each shows an empty white FrameLayout.
 */
package com.talsalia.huilvyou;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talsalia.huilvyou.databinding.*;
import com.talsalia.huilvyou.fragment.White2Fragment;
import com.talsalia.huilvyou.fragment.WhiteFragment;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

/** The data-binding classes and the blank pages. */
public class BindingTest extends AppTest {

    @Test
    public void eachBindingLayoutInflatesToItsBindingWithItsViews() throws Exception {
        // A launched FragmentActivity supplies the context the layouts are inflated with.
        LayoutInflater inflater = LayoutInflater.from(launch(FragmentActivity.class));
        // layouts and types are parallel arrays: layouts[i] must inflate to types[i], so both must
        // keep the same order and length.
        int[] layouts = {R.layout.fragment_main2, R.layout.fragment_mainitem2, R.layout.fragment_mainitem4,
                R.layout.fragment_mainiten, R.layout.fragment_main, R.layout.fragment_white, R.layout.fragment_history};
        Class<?>[] types = {FragmentMain2Binding.class, FragmentMainitem2Binding.class, FragmentMainitem4Binding.class,
                FragmentMainitenBinding.class, FragmentMainBinding.class, FragmentWhiteBinding.class, FragmentHistoryBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            ViewDataBinding b = DataBindingUtil.inflate(inflater, layouts[i], null, false);
            assertSame(types[i], b.getClass());
            // getBinding on the root returns this same object only if inflation tagged the root
            // with this binding.
            assertSame(b, DataBindingUtil.getBinding(b.getRoot()));
            for (Field f : types[i].getFields()) {
                if (View.class.isAssignableFrom(f.getType())) {
                    View view = (View) f.get(b);
                    assertNotNull(f.getName(), view);
                    // A view field passes when it is the root itself or sits under some parent; a
                    // field pointing at a detached view would fail here.
                    assertTrue(f.getName(), view == b.getRoot() || view.getParent() != null);
                }
            }
            // Runs any pending binding expressions at once, so one that throws with no variables
            // set fails the test now.
            b.executePendingBindings();
        }
    }

    @Test
    public void whiteFragmentsShowTheBlankPage() {
        for (Fragment f : new Fragment[]{new WhiteFragment(), new White2Fragment()}) {
            View v = host(f).getView();
            assertTrue(v instanceof FrameLayout);
            // No children and a white ColorDrawable background mean the page draws nothing but the
            // white colour resource.
            assertEquals(0, ((ViewGroup) v).getChildCount());
            assertEquals(ContextCompat.getColor(v.getContext(), R.color.white), ((ColorDrawable) v.getBackground()).getColor());
            assertTrue(v.isShown());
        }
    }
}
