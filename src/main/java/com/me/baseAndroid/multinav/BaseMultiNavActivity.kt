package com.me.baseAndroid.multinav

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.me.baseAndroid.R
import com.me.baseAndroid.base.ConnectifyActivity
import com.me.baseAndroid.nav.INav

/**
 * An activity with bottom-navigation tabs, each keeping its own stack of screens. Only the top
 * screen of the selected tab is attached; the others keep their state but not their views.
 * Screens are tagged with their class name and stack depth (e.g. "CareersFragment2").
 */
abstract class BaseMultiNavActivity : ConnectifyActivity(), INav {

    /** The menu of the bottom navigation. */
    abstract val bottomMenuId: Int

    /** Builds the root screen of each tab. */
    abstract val navTabFragments: List<() -> Fragment>

    /** Menu item id to tab index; other menu items go to [onNonNavTabSelected]. */
    abstract val navTabFragmentsMap: HashMap<Int, Int>

    /** The tab shown first. */
    open val selectedTabIndex: Int = 0

    /** Whether tapping the selected tab again takes it back to its root. */
    open val enableClearTabOnClick: Boolean = false

    open fun onNonNavTabSelected(menItemId: Int) {}

    override val layoutId: Int
        get() = R.layout.base_arch_module_activity_multi_nav

    private val stacks = mutableListOf<MutableList<Fragment>>()
    private var currentTab = -1
    private var selectingItem = false

    private val bottomNav: BottomNavigationView
        get() = findViewById(R.id.bottom_nav)

    /** The screen on top of the selected tab. */
    val currentFragment: Fragment?
        get() = stacks.getOrNull(currentTab)?.lastOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screens restored by the fragment manager are dropped: the tabs are built again.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            supportFragmentManager.beginTransaction().apply {
                supportFragmentManager.fragments.forEach { remove(it) }
            }.commitNow()
        }
        navTabFragments.forEach { _ -> stacks.add(mutableListOf()) }
        bottomNav.inflateMenu(bottomMenuId)
        bottomNav.setOnNavigationItemSelectedListener { item ->
            val tab = navTabFragmentsMap[item.itemId]
            when {
                selectingItem -> true
                tab == null -> {
                    onNonNavTabSelected(item.itemId)
                    false
                }
                else -> {
                    showTab(tab)
                    true
                }
            }
        }
        bottomNav.setOnNavigationItemReselectedListener { item ->
            val tab = navTabFragmentsMap[item.itemId]
            if (!selectingItem && tab != null && enableClearTabOnClick) clearToRoot(tab)
        }
        navigate(selectedTabIndex)
    }

    override fun navigate(fragment: Fragment, args: Bundle?) {
        if (args != null) fragment.arguments = args
        val stack = stacks.getOrNull(currentTab) ?: return
        val transaction = supportFragmentManager.beginTransaction()
        stack.lastOrNull()?.let { transaction.detach(it) }
        stack.add(fragment)
        transaction.add(R.id.base_arch_module_container, fragment, fragment.javaClass.simpleName + stack.size)
        commit(transaction)
    }

    override fun navigate(tabIndex: Int, clearTab: Boolean) {
        if (tabIndex !in stacks.indices) return
        if (clearTab) clearToRoot(tabIndex)
        showTab(tabIndex)
        val itemId = navTabFragmentsMap.entries.firstOrNull { it.value == tabIndex }?.key ?: return
        if (bottomNav.selectedItemId != itemId) {
            selectingItem = true
            bottomNav.selectedItemId = itemId
            selectingItem = false
        }
    }

    /** Pops the top screen of the selected tab (never its root), or every screen above the root. */
    override fun dismiss(clearAllTop: Boolean) {
        if (clearAllTop) {
            clearToRoot(currentTab)
            return
        }
        val stack = stacks.getOrNull(currentTab) ?: return
        if (stack.size <= 1) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(stack.removeAt(stack.lastIndex))
        transaction.attach(stack.last())
        commit(transaction)
    }

    override fun dismissThenNavigate(fragment: Fragment, args: Bundle?) {
        if (args != null) fragment.arguments = args
        val stack = stacks.getOrNull(currentTab) ?: return
        val transaction = supportFragmentManager.beginTransaction()
        stack.removeLastOrNull()?.let { transaction.remove(it) }
        stack.add(fragment)
        transaction.add(R.id.base_arch_module_container, fragment, fragment.javaClass.simpleName + stack.size)
        commit(transaction)
    }

    /** Back pops the selected tab; at its root the activity goes back as usual. */
    override fun onBackPressed() {
        val stack = stacks.getOrNull(currentTab)
        if (stack != null && stack.size > 1) {
            dismiss(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun showTab(tab: Int) {
        if (tab == currentTab && stacks[tab].isNotEmpty()) return
        val transaction = supportFragmentManager.beginTransaction()
        stacks.getOrNull(currentTab)?.lastOrNull()?.let { transaction.detach(it) }
        val stack = stacks[tab]
        val top = stack.lastOrNull()
        if (top == null) {
            val root = navTabFragments[tab]()
            stack.add(root)
            transaction.add(R.id.base_arch_module_container, root, root.javaClass.simpleName + stack.size)
        } else {
            transaction.attach(top)
        }
        currentTab = tab
        commit(transaction)
    }

    private fun clearToRoot(tab: Int) {
        val stack = stacks.getOrNull(tab) ?: return
        if (stack.size <= 1) return
        val transaction = supportFragmentManager.beginTransaction()
        while (stack.size > 1) transaction.remove(stack.removeAt(stack.lastIndex))
        if (tab == currentTab) transaction.attach(stack.last())
        commit(transaction)
    }

    private fun commit(transaction: androidx.fragment.app.FragmentTransaction) {
        transaction.commitAllowingStateLoss()
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            // Called while the fragment manager runs transactions; it will run this one next.
        }
    }
}
