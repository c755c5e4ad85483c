/*
 * Builds the discovery screen on top of the base discovery fragment, with a careers card, majors
 * and schools cards, a video list and a featured discussions list. `onCreated` runs `init` first,
 * so the cards, lists and observers exist before any data arrives. It then configures the
 * inherited `viewModel` from the host activity's config and starts the private
 * `DiscoveryViewModel` loading. That ViewModel feeds the user, videos and discussions through
 * LiveData. The user's `showEmsiQuiz` flag decides whether `loadEmsi` runs or the identify and
 * recommended sections are hidden.
 */
package com.fenvalia.student.tcf.discovery.discovery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.observe
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.categories.CategoriesFragment
import com.belneria.discovery.common.DiscoveryCardView
import com.fenvalia.student.R
import com.fenvalia.student.customViews.IntroVideoCustomDialog
import com.fenvalia.student.models.CareerVideo
import com.fenvalia.student.tcf.common.IAfterNetworkFailure
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.inflateLayout
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.discovery.majors.MajorsFragment
import com.fenvalia.student.tcf.discovery.schools.SchoolsFragment

class DiscoveryFragment : com.belneria.discovery.discovery.DiscoveryFragment(),
    IAfterNetworkFailure {
    private val discoveryViewModel by lazy {
        getPrivateViewModel(DiscoveryViewModel::class.java)
    }
    /**
     * Null when the fragment is detached or the activity does not implement `ICareerDiscovery`;
     * config setup is then skipped and `CategoriesFragment.start` receives null.
     */
    private val discovery: ICareerDiscovery? get() = activity as? ICareerDiscovery

    override fun onCreated() {
        init()
        discovery?.config?.let {
            viewModel.init(it)
        }
        // Runs on every user emission, so each re-posted user with the flag set calls `loadEmsi`
        // again; the safe-call view lookups do nothing if the view is gone.
        observe(discoveryViewModel.user) {
            if (it.showEmsiQuiz) {
                viewModel.loadEmsi()
            } else {
                view?.findViewById<View>(R.id.cv_identify)?.makeGone()
                view?.findViewById<View>(R.id.cl_recommended)?.makeGone()
            }
        }
        (view?.findViewById(R.id.swipeRefreshLayout) as? SwipeRefreshLayout)?.setOnRefreshListener {
            // Only wired when the layout holds a `SwipeRefreshLayout` with this id; a swipe
            // reloads only `loadEmsi`, not videos or discussions.
            viewModel.loadEmsi()
        }
        // Starts the parallel fetch of videos and discussions; results reach the adapters through
        // the observers registered in `init`.
        discoveryViewModel.load()
    }

    override fun onRefresh() {
        viewModel.loadEmsi()
    }

    private fun init() {

        enableCareersCard().apply {
            contentDescription = getString(R.string.career_quiz)
            bind(R.string.explore_careers, R.string.explore_careers_description, R.drawable.img_careers) {
                fireAnalytics("explore_career_card_click")
                CategoriesFragment.start(discovery, "discover_careers_card")
            }
        }
        // If `inflateLayout` returns null nothing is added, and the `requireView` lookups below
        // depend on this layout being present.
        inflateLayout(R.layout.layout_discovery)?.let {
            getContentLayout().addView(it)
        }
        requireView().findViewById<DiscoveryCardView>(R.id.dc_majors)
            .bind(R.string.browse_majors, R.string.browse_majors_description, R.drawable.img_majors) {
                fireAnalytics("browse_majors_card_click")
                iNav?.navigate(MajorsFragment())
            }
        requireView().findViewById<DiscoveryCardView>(R.id.dc_schools)
            .bind(R.string.find_colleges, R.string.find_colleges_description, R.drawable.img_schools) {
                fireAnalytics("find_colleges_card_click")
                SchoolsFragment.startFragment(iNav)
            }
        val videosAdapter = DiscoveryVideosAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_videos).apply {
            adapter = videosAdapter
        }

        // The intro video is always appended after the loaded videos
        observe(discoveryViewModel.careerVideos) {
            // `setNewData` replaces the whole list, so every emission yields the loaded videos
            // plus exactly one intro row; three loaded videos give four rows.
            videosAdapter.setNewData(it)
            // The intro row has no id and a null thumbnail, so the adapter shows its fallback
            // image and the click handler recognises it by title.
            videosAdapter.addData(CareerVideo().apply {
                thumbnail_url = null
                title = getString(R.string.Welcome_to_The_College_Fair)
                mp4_url =
                    "https://assets.example/videos/welcome.mp4"
                duration = 85
            })
        }
        // Fires for taps on `cl_parent`, which the adapter registers. Videos with an id log
        // `video_play`, and the id-less intro row logs `intro_video_play`. Any other id-less video
        // logs nothing but still plays.
        videosAdapter.setOnItemChildClickListener { _, _, position ->
            videosAdapter.getItem(position)?.let { video ->
                val id = video.id
                if (id != null) {
                    fireAnalytics("video_play", hashMapOf("video_id" to id))
                } else if (video.title == getString(R.string.Welcome_to_The_College_Fair)) {
                    fireAnalytics("intro_video_play")
                }
                IntroVideoCustomDialog.startVideoIntent(context, video.mp4_url)
            }
        }

        val featureDiscussionsAdapter = FeatureDiscussionsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_Featured_Discussions).apply {
            adapter = featureDiscussionsAdapter
        }
        // Receives at most three discussions, because the ViewModel trims the list.
        observe(discoveryViewModel.discussions) {
            featureDiscussionsAdapter.setNewData(it)
        }
        // Discussions without a url ignore the tap.
        featureDiscussionsAdapter.setOnItemChildClickListener { _, _, position ->
            featureDiscussionsAdapter.getItem(position)?.let { featureDiscussion ->
                featureDiscussion.url?.let { startChromeTab(it) }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_see_all_discussions).setOnClickListener {
            startChromeTab("https://talk.collegeconfidential.com")
        }
    }
}
