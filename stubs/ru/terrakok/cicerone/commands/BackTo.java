// Stand-in for Cicerone 5.x (ru.terrakok.cicerone): the library is not served at the 5.x API
// this code uses (a Screen class, Forward/Replace/BackTo commands), so a small equivalent is here.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Goes back to the screen; null means the root. */
public class BackTo implements Command {

    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
