package com.fenvalia.student;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the app: every binding layout of com.fenvalia.student.databinding, by
 * layout id and by root tag ("layout/<name>_0").
 *
 * The binding classes belong to several areas of the app that join the build one by one, so each
 * layout's binding class (and its R.layout id) is looked up by name once, when this class loads; a
 * layout whose resource or binding class is not part of the build is unknown to this mapper, as
 * any layout of another module is.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACCOUNTINFOFRAGMENT = 1;
  private static final int LAYOUT_CATEGORIZATIONBOTTOMSHEET = 2;
  private static final int LAYOUT_CHANGEEMAILFRAGMENT = 3;
  private static final int LAYOUT_CHANGEPASSWORDFRAGMENT = 4;
  private static final int LAYOUT_ENTERBIRTHDAYFRAGMENT = 5;
  private static final int LAYOUT_ENTEREMAILFRAGMENT = 6;
  private static final int LAYOUT_ENTERNAMEFRAGMENT = 7;
  private static final int LAYOUT_ENTERPASSWORDFRAGMENT = 8;
  private static final int LAYOUT_ENTERUSERDESCRIPTIONFRAGMENT = 9;
  private static final int LAYOUT_ENTERUSERNAMEFRAGMENT = 10;
  private static final int LAYOUT_FORGETPASSWORDFRAGMENT = 11;
  private static final int LAYOUT_HELPFRAGMENT = 12;
  private static final int LAYOUT_LAYOUTAPPLICATIONSTATUS = 13;
  private static final int LAYOUT_LAYOUTPROFILEITEMS = 14;
  private static final int LAYOUT_LAYOUTSCHOOLCATEGORIES = 15;
  private static final int LAYOUT_LOGINFRAGMENT = 16;
  private static final int LAYOUT_PERSONALINFOFRAGMENT = 17;
  private static final int LAYOUT_PROFILEFRAGMENT = 18;
  private static final int LAYOUT_SCHOOLINFOFRAGMENT = 19;
  private static final int LAYOUT_SCHOOLSFRAGMENT = 20;
  private static final int LAYOUT_SETTINGSFRAGMENT = 21;
  private static final int LAYOUT_SUGGESTSCHOOLSFRAGMENT = 22;
  private static final int LAYOUT_TESTSCORESFRAGMENT = 23;

  /** Layout name and binding class of each local layout number (LAYOUT_* - 1). */
  private static final String[][] LAYOUTS = {
    {"account_info_fragment", "AccountInfoFragmentBindingImpl"},
    {"categorization_bottom_sheet", "CategorizationBottomSheetBindingImpl"},
    {"change_email_fragment", "ChangeEmailFragmentBindingImpl"},
    {"change_password_fragment", "ChangePasswordFragmentBindingImpl"},
    {"enter_birthday_fragment", "EnterBirthdayFragmentBindingImpl"},
    {"enter_email_fragment", "EnterEmailFragmentBindingImpl"},
    {"enter_name_fragment", "EnterNameFragmentBindingImpl"},
    {"enter_password_fragment", "EnterPasswordFragmentBindingImpl"},
    {"enter_user_description_fragment", "EnterUserDescriptionFragmentBindingImpl"},
    {"enter_username_fragment", "EnterUsernameFragmentBindingImpl"},
    {"forget_password_fragment", "ForgetPasswordFragmentBindingImpl"},
    {"help_fragment", "HelpFragmentBindingImpl"},
    {"layout_application_status", "LayoutApplicationStatusBindingImpl"},
    {"layout_profile_items", "LayoutProfileItemsBindingImpl"},
    {"layout_school_categories", "LayoutSchoolCategoriesBindingImpl"},
    {"login_fragment", "LoginFragmentBindingImpl"},
    {"personal_info_fragment", "PersonalInfoFragmentBindingImpl"},
    {"profile_fragment", "ProfileFragmentBindingImpl"},
    {"school_info_fragment", "SchoolInfoFragmentBindingImpl"},
    {"schools_fragment", "SchoolsFragmentBindingImpl"},
    {"settings_fragment", "SettingsFragmentBindingImpl"},
    {"suggest_schools_fragment", "SuggestSchoolsFragmentBindingImpl"},
    {"test_scores_fragment", "TestScoresFragmentBindingImpl"},
  };

  /**
   * Maps the platform layout id to a local case number; SparseIntArray.get returns 0 for an
   * unknown key, so local numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  /** The binding constructor (DataBindingComponent, View) of each local layout number. */
  private static final SparseArray<Constructor<? extends ViewDataBinding>> BINDINGS = new SparseArray<>(23);

  static {
    for (int i = 0; i < LAYOUTS.length; i++) {
      int layoutId = layoutId(LAYOUTS[i][0]);
      Constructor<? extends ViewDataBinding> binding = bindingConstructor(LAYOUTS[i][1]);
      if (layoutId != 0 && binding != null) {
        INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, i + 1);
        BINDINGS.put(i + 1, binding);
      }
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      String name = LAYOUTS[localizedLayoutId - 1][0];
      if (("layout/" + name + "_0").equals(tag)) {
        return newBinding(BINDINGS.get(localizedLayoutId), component, view);
      }
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the app's binding layouts has a <merge> root, so there is nothing to bind here.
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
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

  private static int layoutId(String name) {
    try {
      return R.layout.class.getField(name).getInt(null);
    } catch (NoSuchFieldException | IllegalAccessException e) {
      return 0;
    }
  }

  private static Constructor<? extends ViewDataBinding> bindingConstructor(String simpleName) {
    try {
      return Class.forName("com.fenvalia.student.databinding." + simpleName)
          .asSubclass(ViewDataBinding.class)
          .getConstructor(DataBindingComponent.class, View.class);
    } catch (ClassNotFoundException | NoSuchMethodException e) {
      return null;
    }
  }

  private static ViewDataBinding newBinding(Constructor<? extends ViewDataBinding> binding,
      DataBindingComponent component, View view) {
    try {
      return binding.newInstance(component, view);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new RuntimeException(cause);
    } catch (InstantiationException | IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      for (String[] layout : LAYOUTS) {
        int layoutId = layoutId(layout[0]);
        if (layoutId != 0) sKeys.put("layout/" + layout[0] + "_0", layoutId);
      }
    }
  }
}
