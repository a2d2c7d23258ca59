package com.dorsaza.protector.presentation.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorsaza.protector.presentation.ui.fragment.BaseFragment
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Shows each AppScreen as a fragment added on top of the current one in containerId, or starts
 * its activity intent when it has one.
 */
class AppNavigator(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : Navigator {

    override fun applyCommands(commands: Array<out Command>) {
        for (command in commands) {
            applyCommand(command)
            // Runs the command's transaction now, so the next command in the batch sees the
            // resulting back stack.
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * The fragment added last to the container, or null when it holds none.
     */
    fun getFragmentAtTop(): BaseFragment? =
        fragmentManager.findFragmentById(containerId) as? BaseFragment

    private fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command.screen as AppScreen)
            is Replace -> replace(command.screen as AppScreen)
            is BackTo -> backTo(command.screen?.screenKey)
            is Back -> back()
        }
    }

    private fun forward(screen: AppScreen) {
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            activity.startActivity(intent)
        } else {
            addFragment(screen)
        }
    }

    private fun replace(screen: AppScreen) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            fragmentManager.executePendingTransactions()
            addFragment(screen)
        } else {
            // The root screen: no back-stack entry, so Back from here finishes the activity.
            fragmentManager.beginTransaction()
                .setCustomAnimations(screen.enterAnimRes, 0, 0, screen.exitAnimRes)
                .replace(containerId, createFragment(screen))
                .commit()
        }
    }

    private fun back() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    /**
     * A null key, or one not in the back stack, returns to the root screen.
     */
    private fun backTo(screenKey: String?) {
        val inBackStack = screenKey != null && (0 until fragmentManager.backStackEntryCount)
            .any { fragmentManager.getBackStackEntryAt(it).name == screenKey }
        if (inBackStack) {
            fragmentManager.popBackStack(screenKey, 0)
        } else {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Added, not replaced, so the screen below keeps its view and subscriptions.
     */
    private fun addFragment(screen: AppScreen) {
        fragmentManager.beginTransaction()
            .setCustomAnimations(screen.enterAnimRes, 0, 0, screen.exitAnimRes)
            .add(containerId, createFragment(screen))
            .addToBackStack(screen.screenKey)
            .commit()
    }

    private fun createFragment(screen: AppScreen): Fragment =
        screen.fragment ?: throw IllegalArgumentException("No fragment for screen ${screen.screenKey}")
}
