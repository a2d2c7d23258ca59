// Stand-in for Cicerone 5.x (ru.terrakok.cicerone): the library is not served at the 5.x API
// this code uses (a Screen class, Forward/Replace/BackTo commands), so a small equivalent is here.
package ru.terrakok.cicerone;

/** Binds a router to the holder its commands go through. */
public class Cicerone<T extends BaseRouter> {

    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static <T extends BaseRouter> Cicerone<T> create(T router) {
        return new Cicerone<>(router);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.commandBuffer;
    }

    public T getRouter() {
        return router;
    }
}
