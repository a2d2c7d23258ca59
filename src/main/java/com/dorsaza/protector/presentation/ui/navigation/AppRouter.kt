/*
 * Adds to the Cicerone router one call that goes back to a screen in the stack, then forwards to
 * another.
 */
package com.dorsaza.protector.presentation.ui.navigation

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Forward

class AppRouter : Router() {

    fun backToAndNavigateTo(backTo: AppScreen, navigateTo: AppScreen) {
        executeCommands(
            BackTo(backTo),
            Forward(navigateTo)
        )
    }
}
