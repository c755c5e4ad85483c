/*
 * Binds one ViewBookItemGson into an already inflated row view, using one of three layouts:
 * subtext, double stat or single stat. Each static method finds child views by id under the given
 * root, sets the title and Roboto typefaces, and shows the action container when the item's action
 * has both a type and parameters. Images load asynchronously through Picasso with the memory cache
 * bypassed. The methods keep no state between calls. Every id they look up must exist in the
 * passed view, because each result is cast and used without a null check.
 */
package com.fenvalia.student.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.fenvalia.student.R;
import com.fenvalia.student.model.gson.ViewBookItemGson;

public class SchoolStatsDynamicUtils {

      /**
       * Renders dataOrSubtext through toString(), so any payload type is accepted; a map or number
       * appears as its string form in the subtext view.
       */
      public static void populateSubtextItem(final Context activity, View topBar, ViewBookItemGson item)

      {

            TextView name = (TextView) topBar.findViewById(R.id.tv_item_transaction_name);

            name.setText(item.getTitle());
            name.setTypeface(Fonts.getRobotoRegular());

            if (item.getDataOrSubtext() != null) {

                  TextView price = (TextView) topBar.findViewById(R.id.tv_item_transaction_subtext);
                  price.setTypeface(Fonts.getRobotoRegular());
                  price.setText(item.getDataOrSubtext().toString());

            }

            // This only ever sets the container to VISIBLE and never hides it, so the layout's own
            // default decides what happens when the action is incomplete.
            if (item.getAction() != null && item.getAction().getActionParameters() != null
              && item.getAction().getType() != null) {

                  topBar.findViewById(R.id.lout_item_transaction).setVisibility(View.VISIBLE);

            }

            // Prefer a bundled drawable mapped from the icon name, then the remote icon URL
            ImageView img = (ImageView) topBar.findViewById(R.id.iv_pastel_divider_icon);
            // Both the icon key and its mapped drawable name must be non-empty for this branch. An
            // empty mapping falls through to the URL branch instead of hiding the icon.
            if (!TextUtils.isEmpty(item.getIconResource())
              && !TextUtils.isEmpty(Constants.analyticsKeys.get(item.getIconResource()))) {

                  int rimg = activity.getResources().getIdentifier(
                    Constants.analyticsKeys.get(item.getIconResource()), "drawable",
                    activity.getApplicationContext().getPackageName());

                  // getIdentifier returns 0 when no drawable has that name. In that case the icon
                  // keeps whatever the layout already shows, and the URL fallback is not tried.
                  if (rimg > 0) {
                        img.setImageResource(rimg);
                  }

            } else if (!TextUtils.isEmpty(item.getIconUrl())) {

                  // NO_CACHE and NO_STORE make Picasso skip reading from and writing to its memory
                  // cache, so each bind fetches the image again. fit() waits until the ImageView
                  // has been measured before resizing.
                  Picasso.get().load(item.getIconUrl())
                    .fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noFade()
                    .into(img);
            } else {

                  // INVISIBLE rather than GONE keeps the icon's space, so the neighbouring views
                  // do not shift.
                  img.setVisibility(View.INVISIBLE);

            }

            if (!TextUtils.isEmpty(item.getBgImageUrl())) {

                  Picasso.get()
                    .load(item.getBgImageUrl())
                    .fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noFade()
                    .into((ImageView) topBar.findViewById(R.id.backdropImageView));

                  ((ImageView) topBar.findViewById(R.id.backdropImageView)).setColorFilter(0x99000000);
            }


      }

      /**
       * Expects dataOrSubtext to be the map Gson builds for a JSON object. Its "left" and "right"
       * entries fill the time and price views.
       */
      public static void populateDoubleStatItem(final Context activity, View topBar, ViewBookItemGson item)

      {

            if (item.getAction() != null && item.getAction().getActionParameters() != null
              && item.getAction().getType() != null) {

                  topBar.findViewById(R.id.lout_item_transaction).setVisibility(View.VISIBLE);

            }

            TextView name = (TextView) topBar.findViewById(R.id.tv_item_transaction_name);

            name.setText(item.getTitle());
            name.setTypeface(Fonts.getRobotoRegular());

            if (item.getSubtitle() != null) {

                  TextView price = (TextView) topBar.findViewById(R.id.tv_item_transaction_subtext);
                  price.setTypeface(Fonts.getRobotoRegular());
                  price.setText(item.getSubtitle());

            }

            // A missing key leaves that view in its layout state. A key that is present with a
            // null value is shown as the text "null" by String.valueOf. When Gson parses untyped
            // JSON, numbers arrive as Double, so {"left": 12} is shown as "12.0".
            if (item.getDataOrSubtext() instanceof LinkedTreeMap && ((LinkedTreeMap) item.getDataOrSubtext()).containsKey("left")) {

                  TextView statLeft = (TextView) topBar.findViewById(R.id.tv_item_transaction_time);
                  statLeft.setVisibility(View.VISIBLE);
                  statLeft.setTypeface(Fonts.getRobotoLight());
                  statLeft.setText(String.valueOf(((LinkedTreeMap) item.getDataOrSubtext()).get("left")));
            }

            if (item.getDataOrSubtext() instanceof LinkedTreeMap && ((LinkedTreeMap) item.getDataOrSubtext()).containsKey("right")) {

                  TextView statRight = (TextView) topBar.findViewById(R.id.tv_item_transaction_price);
                  statRight.setVisibility(View.VISIBLE);
                  statRight.setTypeface(Fonts.getRobotoLight());
                  statRight.setText(String.valueOf(((LinkedTreeMap) item.getDataOrSubtext()).get("right")));

            }

            ImageView img = (ImageView) topBar.findViewById(R.id.iv_pastel_divider_icon);
            if (!TextUtils.isEmpty(item.getIconResource())
              && !TextUtils.isEmpty(Constants.analyticsKeys.get(item.getIconResource()))) {

                  int rimg = activity.getResources().getIdentifier(
                    Constants.analyticsKeys.get(item.getIconResource()), "drawable",
                    activity.getApplicationContext().getPackageName());

                  if (rimg > 0) {
                        img.setImageResource(rimg);
                  }

            } else if (!TextUtils.isEmpty(item.getIconUrl())) {

                  Picasso.get().load(item.getIconUrl())
                    .fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noFade()
                    .into(img);
            } else {

                  img.setVisibility(View.INVISIBLE);

            }

            if (!TextUtils.isEmpty(item.getBgImageUrl())) {

                  Picasso.get()
                    .load(item.getBgImageUrl())
                    .fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noFade()
                    .into((ImageView) topBar.findViewById(R.id.backdropImageView));

                  ((ImageView) topBar.findViewById(R.id.backdropImageView)).setColorFilter(0x99000000);
            }

            // This runs after everything else, so in this layout the subtext row ends up hidden
            // even when a subtitle was written into it above.
            topBar.findViewById(R.id.tv_item_transaction_subtext).setVisibility(View.GONE);

      }

      /**
       * A compact variant with no icon: the title, one stat value and an optional backdrop image.
       */
      public static void populateSingleStatItem(final Context activity, View topBar, ViewBookItemGson item)

      {

            if (item.getAction() != null && item.getAction().getActionParameters() != null
              && item.getAction().getType() != null) {

                  topBar.findViewById(R.id.lout_item_transaction).setVisibility(View.VISIBLE);

            }

            if (item.getSubtitle() != null) {

                  TextView subtext = (TextView) topBar.findViewById(R.id.tv_item_transaction_subtext);
                  subtext.setTypeface(Fonts.getRobotoRegular());
                  subtext.setText(item.getSubtitle());

            }

            // The icon and subtext views are hidden every time, so the subtitle set just above
            // never appears in this layout.
            topBar.findViewById(R.id.iv_pastel_divider_icon).setVisibility(View.GONE);
            topBar.findViewById(R.id.tv_item_transaction_subtext).setVisibility(View.GONE);

            TextView name = (TextView) topBar.findViewById(R.id.tv_item_transaction_name);

            name.setText(item.getTitle());
            name.setTypeface(Fonts.getRobotoRegular());

            if (item.getDataOrSubtext() != null) {

                  // The single value uses the left stat slot (the time view) and is shown as its
                  // toString() form.
                  TextView singleData = (TextView) topBar.findViewById(R.id.tv_item_transaction_time);
                  singleData.setText(item.getDataOrSubtext().toString());
                  singleData.setVisibility(View.VISIBLE);
                  singleData.setTypeface(Fonts.getRobotoLight());

            }

            if (!TextUtils.isEmpty(item.getBgImageUrl())) {

                  Picasso.get()
                    .load(item.getBgImageUrl())
                    .fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noFade()
                    .into((ImageView) topBar.findViewById(R.id.backdropImageView));

                  ((ImageView) topBar.findViewById(R.id.backdropImageView)).setColorFilter(0x99000000);
            }

      }
}
