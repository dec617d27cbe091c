/*
 * Walks the entries of a CLObject's b list in order and casts each one to CLKey; index marks the
 * next position, and hasNext reads the list size again on every call.
 */
package app.constraintlayout.parser;

import androidx.constraintlayout.core.parser.CLKey;
import androidx.constraintlayout.core.parser.CLObject;

import java.util.Iterator;

public final class CLObjectIterator implements Iterator {
	public CLObject object;
	public int index = 0;

	@Override
	public boolean hasNext() {
		return index < object.b.size();
	}

	@Override
	public Object next() {
		CLKey reference = (CLKey) object.b.get(index);
		index++;
		return reference;
	}
}
