/*
 * Shows a full-screen, swipeable pager of media items passed in through the launching intent.
 * startActivity packs the list into the intent, and onCreate reads it back and hands it to
 * GalleryAdapter along with the screen width. Scrolling snaps to one page at a time. Tapping a
 * page's container flips the header views here and the adapter's footer together. Each time
 * scrolling settles, the "n / total" label is refreshed.
 */
package com.fenvalia.student.tcf.discovery.schools.profile.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.me.baseAndroid.base.BaseActivity
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.fenvalia.student.R
import com.fenvalia.student.helpers.Utils
import com.fenvalia.student.models.Media
import kotlinx.android.synthetic.main.activity_gallery.*

class GalleryActivity : BaseActivity() {

    companion object {
        private const val Media_KEY = "media"
        fun startActivity(context: Context?, media: List<Media>) {
            val intent = Intent(context, GalleryActivity::class.java)
            // The list is copied into an ArrayList because putParcelableArrayListExtra only
            // accepts that type, so each Media must be Parcelable.
            intent.putParcelableArrayListExtra(Media_KEY, ArrayList(media))
            // With a null context the intent is still built but nothing is started.
            context?.startActivity(intent)
        }
    }

    override val layoutId: Int get() {
        return R.layout.activity_gallery
    }

    private lateinit var galleryAdapter: GalleryAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv_close.setOnClickListener {
            finish()
        }
        // Reads back under the same "media" string that Media_KEY holds.
        val mediaList = intent.getParcelableArrayListExtra<Media>("media")
        val displayMetrics = DisplayMetrics()
        val wm = getWindowManager()
        wm.getDefaultDisplay().getMetrics(displayMetrics)
        val screenWidthDb = Utils.convertPixelsToDp(displayMetrics.widthPixels.toFloat())
        // The adapter starts with footers shown, matching the header views that start visible.
        galleryAdapter = GalleryAdapter(true, screenWidthDb.toInt())
        recyclerView.adapter = galleryAdapter

        // Snapping leaves one page filling the list when idle, so the first visible position read
        // in the scroll listener is the page on screen.
        PagerSnapHelper().attachToRecyclerView(recyclerView)


        tv_position.text = "1 / " + mediaList?.size
        galleryAdapter.setNewData(mediaList)
        galleryAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rl_container -> {
                    // Negating the adapter's current flag makes each tap toggle header and footer
                    // together, so they never fall out of step.
                    showHeaderAndFooter(!galleryAdapter.showFooter)
                }
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentDest = getCurrentItem()
                    // The position is zero-based, so with five items and the third page settled
                    // (position 2) the label reads "3 / 5".
                    tv_position.text = "${currentDest+1} / " + mediaList?.size
                }

            }

            private fun getCurrentItem(): Int {
                return (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
            }
        })
    }


    private fun showHeaderAndFooter(showFooter: Boolean) {
        galleryAdapter.showFooter = showFooter
        showHeader(showFooter)
    }
    private fun showHeader(showHeader: Boolean) {
        // Footers are set inside convert, so every bound page must be rebound to pick up the new
        // showFooter value.
        galleryAdapter.notifyDataSetChanged()
        if (showHeader) {
            v_header.makeVisible()
            iv_close.makeVisible()
            tv_position.makeVisible()
            tv_header_title.makeVisible()
        } else {
            v_header.makeGone()
            iv_close.makeGone()
            tv_position.makeGone()
            tv_header_title.makeGone()
        }
    }
}
