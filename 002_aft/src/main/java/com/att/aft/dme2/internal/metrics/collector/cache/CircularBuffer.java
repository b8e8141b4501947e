package com.att.aft.dme2.internal.metrics.collector.cache;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fixed-size ring where writers claim slots through an atomic counter, so concurrent adds get
 * distinct positions.
 */
public class CircularBuffer<T> {
  private final Object[] values;
  // this will always increment forever, but actual index is computed with position % values.length
  // that way the position itself never wraps around to 0
  private AtomicLong position = new AtomicLong();

  public CircularBuffer(int size) {
    this.values = new Object[size];
  }
  /**
   * Return the maximum number of objects stored in this object.
   * @return
   */
  public int capacity() {
    return values.length;
  }

  /**
   * Return the number of values stored in this object
   * @return
   */
  public int size() {
    long index = position.get();
    // Position counts every add ever made, so it is capped at capacity once the ring has wrapped.
    if(index>values.length) {
      return values.length;
    }
    return (int) index;
  }

  /**
   * Add an object to the collection, overwriting the oldest one when full.
   *
   * @param value
   */
  public void add(T value) {
    // Each call gets a distinct position; with capacity 3, position 7 writes slot 1. A capacity of
    // 0 makes the modulo throw ArithmeticException.
    long indexOrMore = position.getAndIncrement();
    int index = (int) (indexOrMore % values.length);
    values[index] = value;
  }

  /**
   * Return an iterator that will yield all values in the current collection.
   * Attempting to add objects to this collection while iterating over its values results
   * in undefined behavior.
   * @return
   */
  public Iterator<T> iterator() {
    int len = values.length;

    Object[] valueCopy = new Object[len];
    // try to prevent the copy process from writing introducing new entries into the array, semantics then become clear
    long positionBefore = position.get();
    System.arraycopy(values, 0, valueCopy, 0, len);
    long positionAfter = position.get();
    // self correct
    long startIndex = positionAfter - len;
    long endIndex = positionBefore;
    return new BufferIterator(valueCopy, startIndex, endIndex);
  }

  private class BufferIterator implements Iterator<T> {
    private final Object[] values;
    private final long end;
    private long current;

    /**
     * @param values
     * @param start the first index to iterate over, inclusive
     * @param end the last index to iterate over, exclusive
     */
    public BufferIterator(Object[] values, long start, long end) {
      this.values = values;
      // Before the ring first fills, start is negative and is clamped to 0.
      this.current = start<0?0:start;
      this.end = end<0?0:end;
    }

    @Override
    public boolean hasNext() {
      return current<end;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T next() {
      int index = (int) (current++ % values.length);
      return (T) values[index];
    }

    /**
     * Not supported, always throws.
     */
    @Override
    public void remove() {
      throw new UnsupportedOperationException("not supported");
    }

  }

}
