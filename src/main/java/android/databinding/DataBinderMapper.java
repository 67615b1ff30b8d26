/*
 * Lets DataBindingUtil turn a layout resource id or a root-view tag into one of seven generated
 * binding classes. getLayoutId maps a tag such as "layout/fragment_main_0" to
 * R.layout.fragment_main, and getDataBinder then calls that binding's bind with the view and
 * component. Layouts outside the seven give null or 0 instead of an exception.
 */
package android.databinding;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.databinding.*;

/**
 * What the data-binding compiler would generate: DataBindingUtil maps layout ids and root tags
 * ("layout/NAME_0") to the binding classes through this.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Only the seven listed layouts get a binding; any other id falls through to null, so a caller
     * must check for null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_main2: return FragmentMain2Binding.bind(view, bindingComponent);
            case R.layout.fragment_mainitem2: return FragmentMainitem2Binding.bind(view, bindingComponent);
            case R.layout.fragment_mainitem4: return FragmentMainitem4Binding.bind(view, bindingComponent);
            case R.layout.fragment_mainiten: return FragmentMainitenBinding.bind(view, bindingComponent);
            case R.layout.fragment_main: return FragmentMainBinding.bind(view, bindingComponent);
            case R.layout.fragment_white: return FragmentWhiteBinding.bind(view, bindingComponent);
            case R.layout.fragment_history: return FragmentHistoryBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout here is bound from several root views, so this form returns null for every id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Both a null tag and an unmatched tag give 0, which no layout resource uses. For example,
     * "layout/fragment_white_0" gives R.layout.fragment_white, while "layout/fragment_white_1"
     * gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_main2_0": return R.layout.fragment_main2;
            case "layout/fragment_mainitem2_0": return R.layout.fragment_mainitem2;
            case "layout/fragment_mainitem4_0": return R.layout.fragment_mainitem4;
            case "layout/fragment_mainiten_0": return R.layout.fragment_mainiten;
            case "layout/fragment_main_0": return R.layout.fragment_main;
            case "layout/fragment_white_0": return R.layout.fragment_white;
            case "layout/fragment_history_0": return R.layout.fragment_history;
        }
        return 0;
    }

    /**
     * Only BR id 0 has a name ("_all"); every other id maps to null because the app declares no
     * bindable properties.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
