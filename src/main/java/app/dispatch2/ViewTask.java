/*
 * Runnable that hands one int id to one of three targets chosen by kind. Kind 0 calls cancel on
 * the SystemForegroundService's e, kind 1 calls l0 on a RecyclerView, and any other kind calls j
 * on a NavigationBarItemView.
 */
package app.dispatch2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.q_2;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.navigation.NavigationBarItemView;

// Runnable whose action is selected by kind
public final class ViewTask implements Runnable {
	public final int kind, id;
	public final Object target;
	@Override
	public final void run() {
		switch(kind) {
			case 0:
				((SystemForegroundService)target).e.cancel(id);
			break;
			case 1:
				((RecyclerView)target).l0(id);
			break;
			// Every kind other than 0 and 1 lands here.
			default:
				((NavigationBarItemView)target).j(id);
		}
	}
	/**
	 * Fixes kind to 1, so run casts the given q_2 to RecyclerView.
	 */
	public ViewTask(final int id, final q_2 impl) {
		kind = 1;
		this.id = id;
		target = impl;
	}
	public ViewTask(final int id, final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
		this.id = id;
	}
}
