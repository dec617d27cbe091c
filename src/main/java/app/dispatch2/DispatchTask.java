/*
 * Packages one of seven deferred calls as a Runnable, storing two object slots, an int and the
 * kind that run switches on. Kinds 0 to 5 reach, in order, a SystemForegroundService notify, a
 * TextView typeface change, a BottomSheetBehavior call, a node reorder in a PrivateMaxEntriesMap,
 * a result merge for a DialNodeCallback and a CropPhotoJob navigation event. Any other kind goes
 * to a SystemAlarmDispatcher. The three constructors take the same values in different parameter
 * orders, so which slot gets which object depends on the overload used.
 */
package app.dispatch2;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.core.util.Preconditions;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import com.fasterxml.jackson.databind.util.internal.PrivateMaxEntriesMap;
import com.fasterxml.jackson.databind.util.internal.a_2;
import com.fasterxml.jackson.databind.util.internal.c_2;
import com.fasterxml.jackson.databind.util.internal.m_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import futures.DialNodeCallback;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import customtabs.CropPhotoJob;

// Runnable whose action is selected by kind
public final class DispatchTask implements Runnable {
	public final int kind, arg;
	public final Object target, value;
	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		switch(kind) {
			case 0:
				((SystemForegroundService)target).e.notify(
					arg, (Notification)value);
			break;
			case 1:
				((TextView) value).setTypeface((Typeface)target, arg);
			break;
			case 2:
				((BottomSheetBehavior<View>)target).S((View)value, arg, false);
			break;
			case 3:
				final PrivateMaxEntriesMap map = (PrivateMaxEntriesMap)target;
				final AtomicLong total = map.d;
				// arg is added to the running total in d, so a negative arg lowers it.
				total.lazySet(total.get() + arg);
				final m_2 node = (m_2)value;
				final c_2 deque = map.c;
				// move the node to the tail of the deque
				if (deque.e(node) && node != deque.b) {
					final m_2 prev = node.b;
					final m_2 next = node.c;
					// A null prev means the node sits in a, so a takes next; otherwise prev links
					// past the node.
					if (prev == null) {
						deque.a = next;
					} else {
						prev.c = next;
						node.b = null;
					}
					if (next == null) {
						deque.b = prev;
					} else {
						next.b = prev;
						node.c = null;
					}
					// The node is re-appended after the old b; if unlinking emptied the chain, the
					// node also becomes a.
					final a_2 last = deque.b;
					deque.b = node;
					if (last == null) {
						deque.a = node;
					} else {
						((m_2)last).c = node;
						node.b = (m_2)last;
					}
				}
				// map.d() runs whether or not the node moved.
				map.d();
			break;
			case 4:
				final DialNodeCallback future = (DialNodeCallback)target;
				final int index = arg;
				final ListenableFuture<Object> listenable = (ListenableFuture<Object>)value;
				final boolean propagateFailure = future.c;
				final AtomicInteger remaining = future.d;
				final ArrayList<Object> values = future.b;
				// Results are recorded only while the combined future is still open and its list b
				// exists.
				if (!future.isDone() && values != null) {
					try {
						Preconditions.f("Tried to set value from future which is not done", listenable.isDone());
						values.set(index, Futures.b(listenable));
					} catch (CancellationException e) {
						// Cancellation, execution and runtime failures reach the combined future
						// only when c is set; otherwise the slot at index keeps its prior value.
						if (propagateFailure) {
							future.cancel(false);
						}
					} catch (ExecutionException e) {
						if (propagateFailure) {
							future.f.d(e.getCause());
						}
					} catch (RuntimeException e) {
						if (propagateFailure) {
							future.f.d(e);
						}
					} catch (Error e) {
						// Errors are forwarded regardless of c.
						future.f.d(e);
					} finally {
						// complete once the last pending future has reported
						final int left = remaining.decrementAndGet();
						Preconditions.f("Less than 0 remaining futures", left >= 0);
						// For example, if d held 1, this call brings it to 0 and a copy of the
						// list goes to f.b, so later changes to b do not reach that copy.
						if (left == 0) {
							final ArrayList<Object> collected = future.b;
							if (collected != null) {
								future.f.b(new ArrayList<Object>(collected));
							} else {
								// With no list left, the combined future must already be finished.
								Preconditions.f(null, future.isDone());
							}
						}
					}
				} else {
					// A done future or a missing list is accepted only when c is set; otherwise
					// the check with this message fails.
					Preconditions.f("Future was done before all dependencies completed", propagateFailure);
				}
			break;
			case 5:
				((CropPhotoJob)target).b.onNavigationEvent(arg, (Bundle)value);
			break;
			// Every kind other than 0 to 5 lands here, with value as the dispatcher and target as
			// the Intent.
			default:
				((SystemAlarmDispatcher)value).a(arg, (Intent)target);
		}
	}
	public DispatchTask(final Object target, final Object value, final int arg, final int kind, final boolean flag) {
		this.kind = kind;
		this.target = target;
		this.value = value;
		this.arg = arg;
	}
	public DispatchTask(final Object target, final int arg, final Object value, final int kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
		this.value = value;
	}
	/**
	 * The first argument is stored as value and the second as target, the reverse of the first
	 * constructor's order.
	 */
	public DispatchTask(final Object value, final Object target, final int arg, final int kind) {
		this.kind = kind;
		this.value = value;
		this.target = target;
		this.arg = arg;
	}
}
