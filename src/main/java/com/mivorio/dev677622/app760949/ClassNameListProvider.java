/*
 * Marker subtype of ClassNameProvider that adds no methods of its own.
 */
package com.mivorio.dev677622.app760949;

public interface ClassNameListProvider extends ClassNameProvider {
}
