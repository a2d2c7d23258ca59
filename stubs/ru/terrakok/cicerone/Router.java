// Stand-in for Cicerone 5.x (ru.terrakok.cicerone): the library is not served at the 5.x API
// this code uses (a Screen class, Forward/Replace/BackTo commands), so a small equivalent is here.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class Router extends BaseRouter {

    public Router() {
    }

    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    public void replaceScreen(Screen screen) {
        executeCommands(new Replace(screen));
    }

    public void backTo(Screen screen) {
        executeCommands(new BackTo(screen));
    }

    public void exit() {
        executeCommands(new Back());
    }
}
