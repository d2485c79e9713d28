/*
 * Resolves data-binding classes for three layouts. A static table turns each layout id into a
 * local code, and getDataBinder checks the root view's tag against the one expected name for that
 * layout before building the matching binding. A missing tag throws RuntimeException, a wrong one
 * throws IllegalArgumentException, and an unknown layout returns null so that other mappers can be
 * tried.
 */
package com.basic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.biodata.binding.KundliMatchBinding;
import app.biodata.binding.PersonalBiodataBinding;
import app.biodata.binding.PersonalDetailBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_FRAGMENTBASICUSERDETAILVIEW = 1;

  private static final int LAYOUT_FRAGMENTBASICUSERDETAILVIEWOTHER = 2;

  private static final int LAYOUT_FRAGMENTKUNDLIMATCH = 3;

  /**
   * Maps the app's layout ids to the local codes 1 to 3; SparseIntArray.get returns 0 for an id
   * not in the table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.maheshwari.biodata.R.layout.fragment_basic_user_detail_view, LAYOUT_FRAGMENTBASICUSERDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.maheshwari.biodata.R.layout.fragment_basic_user_detail_view_other, LAYOUT_FRAGMENTBASICUSERDETAILVIEWOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.maheshwari.biodata.R.layout.fragment_kundli_match, LAYOUT_FRAGMENTKUNDLIMATCH);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper as a dependency, so data binding can also look there for
    // layouts this class does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    // Example: fragment_kundli_match gives 3 and returns KundliMatchBinding when the tag matches;
    // an unknown layout gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBASICUSERDETAILVIEW: {
          // The tag set on the root view must match this literal exactly, or
          // IllegalArgumentException is thrown.
          if ("layout/fragment_basic_user_detail_view_0".equals(tag)) {
            return new PersonalDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basic_user_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASICUSERDETAILVIEWOTHER: {
          if ("layout/fragment_basic_user_detail_view_other_0".equals(tag)) {
            return new PersonalBiodataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basic_user_detail_view_other is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKUNDLIMATCH: {
          if ("layout/fragment_kundli_match_0".equals(tag)) {
            return new KundliMatchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kundli_match is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // The multi-view form only checks the first view's tag and returns null for every layout.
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
}
