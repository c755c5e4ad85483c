/*
 * Maps the results-screen layout to its generated binding class for the data binding runtime. A
 * layout resource id is first translated to a local constant through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag is then checked against the expected layout tag before the binding is built.
 * The reverse lookups turn a tag back into a layout id and a local property id into its name.
 * collectDependencies names the library mappers consulted alongside this one.
 */
package com.belneria.emsiassessment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belneria.emsiassessment.databinding.EmsiResultsFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EMSIRESULTSFRAGMENT = 1;

  /**
   * Keyed by R layout id; a missing key reads back as 0, which is why the local constants start at
   * 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emsi_results_fragment, LAYOUT_EMSIRESULTSFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry the layout tag; an untagged view is rejected with an exception
      // rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EMSIRESULTSFRAGMENT: {
          // Only the exact tag is accepted; any other tag for this layout throws instead of
          // building a binding for a mismatched view.
          if ("layout/emsi_results_fragment_0".equals(tag)) {
            return new EmsiResultsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for emsi_results_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-root overload only checks the first view's tag and builds nothing, so it returns
    // null for every input.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.me.baseAndroid.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "firstStrength");
      sKeys.put(2, "firstStrengthDesc");
      sKeys.put(3, "firstStrengthPercent");
      sKeys.put(4, "secondStrength");
      sKeys.put(5, "secondStrengthDesc");
      sKeys.put(6, "secondStrengthPercent");
      sKeys.put(7, "secondStrengthToggle");
      sKeys.put(8, "thirdStrength");
      sKeys.put(9, "thirdStrengthDesc");
      sKeys.put(10, "thirdStrengthPercent");
      sKeys.put(11, "thirdStrengthToggle");
      sKeys.put(12, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/emsi_results_fragment_0", R.layout.emsi_results_fragment);
    }
  }
}
