package zaltevo.v0702api03.sam.jal;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/** 
  A simple fifo queue built out of a java Vector.
 */
public class SimpleQueue 
{
    // Queue implementation.
    private Vector m_Queue;
        
    /**
      Constructs a simple queue.
     */
    public SimpleQueue()
    {
    	m_Queue = new Vector();
    }
        
    /**
      Attempts to dequeue the first element on the queue. Returns
      null if the queue is empty.

      @return Dequeued object.
     */
    public synchronized Object dequeue() {
        Object object = null;
        try {
            // firstElement throws on an empty Vector and that becomes null, so a queued null looks
            // the same as an empty queue.
            object = m_Queue.firstElement();
            m_Queue.removeElementAt(0);
        } catch (NoSuchElementException e) {
            object = null;
        }
        return object;
    }

    /**
      Returns an enumeration of the elements on the queue.
      
      @return An enumeration.
     */
    public synchronized Enumeration elements() {
        // The enumeration walks the live Vector, not a snapshot. The lock is dropped on return, so
        // later enqueues and dequeues change what it yields.
        return m_Queue.elements();
    }

	/**
	  Enqueues the specified object.

      @param objectToEnqueue  The object to enqueue.
     */
    public synchronized void enqueue(Object objectToEnqueue) {
        m_Queue.addElement(objectToEnqueue);
    }
    
    /**
      Peeks at the first element of the queue.

      @return The first element of the queue, or null if empty.
     */
    public synchronized Object peek() {
        Object object = null;
        try {
            object = m_Queue.firstElement();
        } catch (NoSuchElementException e) {
            object = null;
        }
        return object;
    }

    /**
      Dequeues the first element, then immediately enqueues it.

      @return The first element of the queue, or null if empty.
     */
    public synchronized Object shift() {
        Object object = null;
        try {
            object = m_Queue.firstElement();
            m_Queue.removeElementAt(0);
            // Rotates the head to the tail; size() calls restore the original order. With one
            // element the queue is unchanged.
            m_Queue.addElement(object);
        } catch (NoSuchElementException e) {
            object = null;
        }
        return object;
    }

    /**
      Returns the size of the queue.

      @return The size of the queue.
     */
    public int size() {
        return m_Queue.size();
    }

    /**
      Returns the last element of the queue, or null if empty.

      @return The last element of the queue.
     */
    public synchronized Object tail() {
        Object object = null;
        try {
            object = m_Queue.lastElement();
        } catch (NoSuchElementException e) {
            object = null;
        }
        return object;
    }
}
