/*
 * A single-owner lock built on the object monitor. setLock waits until no other thread holds the
 * lock and then records the caller as owner. clearLock drops the owner and wakes all waiters, and
 * waitLock blocks until the lock is free. The owning thread passes through setLock and waitLock
 * without waiting.
 */
package zaltevo.v0702api03.sam.jal;

//**********************************************************************
//* This class implements a very basic lock synchronization facility   *
//*                                                                    *
//**********************************************************************
public class Lock   {
   //*******************************************************************
   //* the current transaction thread                                  *
   //*******************************************************************
   private Thread m_TransactionThread;

   public Lock() {

   }

   //*******************************************************************
   //* releases the lock                                               *
   //*******************************************************************
   public synchronized void clearLock( ) {
      // The owner is dropped whichever thread calls this. One call releases the lock however many
      // times the owner called setLock.
      m_TransactionThread = null;
      // notifyAll wakes everyone because setLock and waitLock callers wait on the same monitor.
      notifyAll();
   }


   //*******************************************************************
   //* sets the lock onto the current thread                           *
   //*******************************************************************
   public synchronized void setLock( ) {
      boolean interrupted = false;
      // Loops because another waiter may take the lock between the wake-up and this check.
      while( m_TransactionThread != null && m_TransactionThread != Thread.currentThread( ) ) {
         waitLock( );
         // waitLock returns early with the interrupt flag set. Clearing the flag here keeps the
         // next wait from failing at once and spinning, and the flag is restored once the lock is
         // held.
         if( Thread.interrupted( ) ) interrupted = true;
      }

      m_TransactionThread = Thread.currentThread( );
      if( interrupted ) Thread.currentThread( ).interrupt( );
   }

   //*******************************************************************
   //* waits for the transaction thread's finish; returns early        *
   //* if the waiting thread is interrupted                            *
   //*******************************************************************
   public synchronized void waitLock( ) {

      // Without this check, the owner would wait on itself forever.
      if( Thread.currentThread( ) == m_TransactionThread ) return;

      try {
         while( m_TransactionThread != null )
            wait();
      } catch( InterruptedException e ) {
         Thread.currentThread( ).interrupt( );
      }
   }
}
