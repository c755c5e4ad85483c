/*
 * Turns an inflated root view into its generated binding for the app's 23 layouts and answers the
 * id lookups the data-binding runtime asks of a mapper. getDataBinder turns the platform layout id
 * into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root tag against
 * "layout/<name>_0" and builds the matching BindingImpl. getLayoutId goes the other way, from tag
 * to layout id, through InnerLayoutIdLookup, while convertBrIdToString names a binding id through
 * InnerBrLookup, which mirrors BR. The constants, the lookup, the switch and the tag table must
 * list the same layouts under the same numbers.
 */
package com.fenvalia.student;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.fenvalia.student.databinding.*;

/**
 * Data-binding mapper of the app: every binding layout of com.fenvalia.student.databinding, by
 * layout id and by root tag ("layout/<name>_0"), in the form the data-binding compiler gives it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These are local case numbers, one per layout in name order; they only link
   * INTERNAL_LAYOUT_ID_LOOKUP to the switch and never leave this class.
   */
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
  /**
   * The highest number, 23, equals the lookup's initial capacity and the size given to the HashMap
   * in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_TESTSCORESFRAGMENT = 23;

  /**
   * Maps the platform layout id to a local case number; SparseIntArray.get returns 0 for an
   * unknown key, so local numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each entry keys an R.layout id of the app to its case number, so
    // R.layout.account_info_fragment maps to 1 and getDataBinder takes the first case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.account_info_fragment, LAYOUT_ACCOUNTINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.categorization_bottom_sheet, LAYOUT_CATEGORIZATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.change_email_fragment, LAYOUT_CHANGEEMAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.change_password_fragment, LAYOUT_CHANGEPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.enter_birthday_fragment, LAYOUT_ENTERBIRTHDAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.enter_email_fragment, LAYOUT_ENTEREMAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.enter_name_fragment, LAYOUT_ENTERNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.enter_password_fragment, LAYOUT_ENTERPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.enter_user_description_fragment, LAYOUT_ENTERUSERDESCRIPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.enter_username_fragment, LAYOUT_ENTERUSERNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.forget_password_fragment, LAYOUT_FORGETPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.help_fragment, LAYOUT_HELPFRAGMENT);
    // Names that start with layout_ keep it in both tag and class, so layout_application_status
    // gives LayoutApplicationStatusBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.layout_application_status, LAYOUT_LAYOUTAPPLICATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.layout_profile_items, LAYOUT_LAYOUTPROFILEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.layout_school_categories, LAYOUT_LAYOUTSCHOOLCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.personal_info_fragment, LAYOUT_PERSONALINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.school_info_fragment, LAYOUT_SCHOOLINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.schools_fragment, LAYOUT_SCHOOLSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.suggest_schools_fragment, LAYOUT_SUGGESTSCHOOLSFRAGMENT);
    // A layout that is not put here, including one from another module, reads back as 0 and is
    // left to another mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvalia.student.R.layout.test_scores_fragment, LAYOUT_TESTSCORESFRAGMENT);
  }

  /**
   * Maps one inflated root to its binding. Only this app's layout ids give a nonzero local number,
   * and any other id returns null so the merged mapper can try the next one. The view must carry
   * the tag its layout gives the root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on a known layout is an error, not a fall-through: the RuntimeException ends
      // the search instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own exact tag. For example, R.layout.login_fragment gives 16,
      // the tag must be "layout/login_fragment_0", and LoginFragmentBindingImpl is returned. The
      // same id with tag "layout/help_fragment_0" throws IllegalArgumentException naming that tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTINFOFRAGMENT: {
          // The literal is on the left, so a tag that is not a String fails to match and falls to
          // the throw.
          if ("layout/account_info_fragment_0".equals(tag)) {
            // A new binding object is built on every call; nothing is cached here.
            return new AccountInfoFragmentBindingImpl(component, view);
          }
          // A wrong tag means the view came from a different layout than layoutId says, so the
          // message carries the tag actually received.
          throw new IllegalArgumentException("The tag for account_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORIZATIONBOTTOMSHEET: {
          if ("layout/categorization_bottom_sheet_0".equals(tag)) {
            return new CategorizationBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categorization_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEEMAILFRAGMENT: {
          if ("layout/change_email_fragment_0".equals(tag)) {
            return new ChangeEmailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_email_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPASSWORDFRAGMENT: {
          if ("layout/change_password_fragment_0".equals(tag)) {
            return new ChangePasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERBIRTHDAYFRAGMENT: {
          if ("layout/enter_birthday_fragment_0".equals(tag)) {
            return new EnterBirthdayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_birthday_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTEREMAILFRAGMENT: {
          if ("layout/enter_email_fragment_0".equals(tag)) {
            return new EnterEmailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_email_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERNAMEFRAGMENT: {
          if ("layout/enter_name_fragment_0".equals(tag)) {
            return new EnterNameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_name_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERPASSWORDFRAGMENT: {
          if ("layout/enter_password_fragment_0".equals(tag)) {
            return new EnterPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_password_fragment is invalid. Received: " + tag);
        }
        // Multi-word names are camel-cased part by part: enter_user_description_fragment becomes
        // EnterUserDescriptionFragmentBindingImpl, with tag
        // "layout/enter_user_description_fragment_0".
        case  LAYOUT_ENTERUSERDESCRIPTIONFRAGMENT: {
          if ("layout/enter_user_description_fragment_0".equals(tag)) {
            return new EnterUserDescriptionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_user_description_fragment is invalid. Received: " + tag);
        }
        // The numbers follow layout names in sort order, so enter_username_fragment (10) comes
        // after enter_user_description_fragment (9), because '_' sorts before 'n'.
        case  LAYOUT_ENTERUSERNAMEFRAGMENT: {
          if ("layout/enter_username_fragment_0".equals(tag)) {
            return new EnterUsernameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_username_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPASSWORDFRAGMENT: {
          if ("layout/forget_password_fragment_0".equals(tag)) {
            return new ForgetPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forget_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPFRAGMENT: {
          if ("layout/help_fragment_0".equals(tag)) {
            return new HelpFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPLICATIONSTATUS: {
          if ("layout/layout_application_status_0".equals(tag)) {
            return new LayoutApplicationStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_application_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILEITEMS: {
          if ("layout/layout_profile_items_0".equals(tag)) {
            return new LayoutProfileItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_items is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCHOOLCATEGORIES: {
          if ("layout/layout_school_categories_0".equals(tag)) {
            return new LayoutSchoolCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_school_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINFOFRAGMENT: {
          if ("layout/personal_info_fragment_0".equals(tag)) {
            return new PersonalInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        // school_info_fragment and schools_fragment are separate layouts with separate cases, and
        // only the exact tag tells them apart, so "layout/schools_fragment_0" never passes case
        // 19.
        case  LAYOUT_SCHOOLINFOFRAGMENT: {
          if ("layout/school_info_fragment_0".equals(tag)) {
            return new SchoolInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for school_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLSFRAGMENT: {
          if ("layout/schools_fragment_0".equals(tag)) {
            return new SchoolsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schools_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if ("layout/settings_fragment_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUGGESTSCHOOLSFRAGMENT: {
          if ("layout/suggest_schools_fragment_0".equals(tag)) {
            return new SuggestSchoolsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for suggest_schools_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTSCORESFRAGMENT: {
          if ("layout/test_scores_fragment_0".equals(tag)) {
            return new TestScoresFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_scores_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached for a layout id the lookup does not know, or for a local number with no case, since
    // the switch has no default.
    return null;
  }

  /**
   * For a known layout, a missing tag on the first view still throws; otherwise every path returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the app's binding layouts has a <merge> root, so there is nothing to bind here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the others are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag back to its layout id: "layout/help_fragment_0" gives R.layout.help_fragment, while
   * a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value is unboxed only when found, so a miss yields 0 rather than a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding id to its variable name through InnerBrLookup: 12 gives "viewModel", 0 gives
   * "_all", and an id without an entry, such as 13, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the modules this one builds on, the base adapters and
   * com.me.baseAndroid, so the merged mapper consults them as well and their layouts and ids
   * resolve through this chain.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.me.baseAndroid.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in its own nested class, so it is built only when convertBrIdToString first
   * runs. It must match BR id for id; a variable added to BR without an entry here makes
   * convertBrIdToString return null for it.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 13 fits ids 0 through 12.
     */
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

  /**
   * The table is built on the first getLayoutId call because the nested class loads lazily. Each
   * key must be the exact string its case in getDataBinder compares against, so both directions
   * agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // For example, "layout/account_info_fragment_0" maps back to R.layout.account_info_fragment,
      // whose local number is 1.
      sKeys.put("layout/account_info_fragment_0", com.fenvalia.student.R.layout.account_info_fragment);
      sKeys.put("layout/categorization_bottom_sheet_0", com.fenvalia.student.R.layout.categorization_bottom_sheet);
      sKeys.put("layout/change_email_fragment_0", com.fenvalia.student.R.layout.change_email_fragment);
      sKeys.put("layout/change_password_fragment_0", com.fenvalia.student.R.layout.change_password_fragment);
      sKeys.put("layout/enter_birthday_fragment_0", com.fenvalia.student.R.layout.enter_birthday_fragment);
      sKeys.put("layout/enter_email_fragment_0", com.fenvalia.student.R.layout.enter_email_fragment);
      sKeys.put("layout/enter_name_fragment_0", com.fenvalia.student.R.layout.enter_name_fragment);
      sKeys.put("layout/enter_password_fragment_0", com.fenvalia.student.R.layout.enter_password_fragment);
      sKeys.put("layout/enter_user_description_fragment_0", com.fenvalia.student.R.layout.enter_user_description_fragment);
      sKeys.put("layout/enter_username_fragment_0", com.fenvalia.student.R.layout.enter_username_fragment);
      sKeys.put("layout/forget_password_fragment_0", com.fenvalia.student.R.layout.forget_password_fragment);
      sKeys.put("layout/help_fragment_0", com.fenvalia.student.R.layout.help_fragment);
      sKeys.put("layout/layout_application_status_0", com.fenvalia.student.R.layout.layout_application_status);
      sKeys.put("layout/layout_profile_items_0", com.fenvalia.student.R.layout.layout_profile_items);
      sKeys.put("layout/layout_school_categories_0", com.fenvalia.student.R.layout.layout_school_categories);
      sKeys.put("layout/login_fragment_0", com.fenvalia.student.R.layout.login_fragment);
      sKeys.put("layout/personal_info_fragment_0", com.fenvalia.student.R.layout.personal_info_fragment);
      sKeys.put("layout/profile_fragment_0", com.fenvalia.student.R.layout.profile_fragment);
      sKeys.put("layout/school_info_fragment_0", com.fenvalia.student.R.layout.school_info_fragment);
      sKeys.put("layout/schools_fragment_0", com.fenvalia.student.R.layout.schools_fragment);
      sKeys.put("layout/settings_fragment_0", com.fenvalia.student.R.layout.settings_fragment);
      sKeys.put("layout/suggest_schools_fragment_0", com.fenvalia.student.R.layout.suggest_schools_fragment);
      // This gives 23 entries, matching INTERNAL_LAYOUT_ID_LOOKUP one for one.
      sKeys.put("layout/test_scores_fragment_0", com.fenvalia.student.R.layout.test_scores_fragment);
    }
  }
}
