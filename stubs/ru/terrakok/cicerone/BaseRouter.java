// Stand-in for Cicerone 5.x (ru.terrakok.cicerone): the library is not served at the 5.x API
// this code uses (a Screen class, Forward/Replace/BackTo commands), so a small equivalent is here.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public abstract class BaseRouter {

    final CommandBuffer commandBuffer = new CommandBuffer();

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
