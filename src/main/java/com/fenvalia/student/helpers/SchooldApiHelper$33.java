package com.fenvalia.student.helpers;

import com.facebook.FacebookRequestError;

// Maps FacebookRequestError$Category ordinals to switch case indexes
class SchooldApiHelper$33 {
   /**
    * The table is sized from values().length, so every category ordinal of the loaded library has
    * a slot.
    */
   static final int[] $SwitchMap$com$facebook$FacebookRequestError$Category = new int[FacebookRequestError.Category.values().length];

   static {
      // Each assignment has its own try, so a category missing from the library at run time is
      // skipped without stopping the others.
      try {
         $SwitchMap$com$facebook$FacebookRequestError$Category[FacebookRequestError.Category.LOGIN_RECOVERABLE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$facebook$FacebookRequestError$Category[FacebookRequestError.Category.TRANSIENT.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$facebook$FacebookRequestError$Category[FacebookRequestError.Category.OTHER.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

   }
}
