/*
 * Observable integer state that notifies observers only when the value actually changes. It holds
 * back actions until the state is 0. An ObserverAdapter is registered on construction.
 */
package state;

import actions.ActionWrapper;
import java.util.ArrayList;
import java.util.Observable;

import kotlin.jvm.functions.Function0;

public final class ObservableState extends Observable {
    public int state;
    public final ArrayList items;

    public ObservableState() {
        this.items = new ArrayList();
        addObserver(new ObserverAdapter(this));
    }

    public final synchronized void setState(int n) {
        // Setting the same value returns before setChanged, so observers are not notified.
        if (this.state == n) {
            return;
        }
        this.state = n;
        this.setChanged();
        this.notifyObservers();
    }

    // Runs the function now when the state is 0, otherwise queues it
    public final synchronized void runOnceReady(Function0 function0) {
        if (this.state == 0) {
            function0.invoke();
            return;
        }
        this.items.add(new ActionWrapper(function0));
    }
}
