package zaltevo.v0702api03.jrpc;

import zaltevo.trace.Trace;

public class RPCDebug
{
   /* Print the content of an XDR message stored as a second level IOV */
   public static void dumpIOV(int level, XDRMessageIOV iov)
   {
      int count = iov.getMessageSize();
      int offset = 0;
      int length;
      int element = 0;

      while (offset < count)
      {
         byte[] buffer = iov.getBuffer(element);
         String tag = "IOV element "+element;
         // The last element may be only partly filled, so only the bytes up to the message size
         // are printed.
         length = Math.min(buffer.length, count-offset);

         Trace.printBuffer(level, tag, buffer, 0, length);

         offset += length;
         element++;
      }

      return;
   }
}
