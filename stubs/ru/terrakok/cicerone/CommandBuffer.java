// Stand-in for Cicerone 5.x (ru.terrakok.cicerone): the library is not served at the 5.x API
// this code uses (a Screen class, Forward/Replace/BackTo commands), so a small equivalent is here.
package ru.terrakok.cicerone;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.commands.Command;

/**
 * Passes a router's commands to the navigator; while none is set, keeps them, in order, and applies
 * them when one is set.
 */
class CommandBuffer implements NavigatorHolder {

    private Navigator navigator;
    private final List<Command[]> pending = new ArrayList<>();

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (this.navigator != null && !pending.isEmpty()) {
            this.navigator.applyCommands(pending.remove(0));
        }
    }

    @Override
    public void removeNavigator() {
        navigator = null;
    }

    void executeCommands(Command[] commands) {
        if (navigator != null) {
            navigator.applyCommands(commands);
        } else {
            pending.add(commands);
        }
    }
}
