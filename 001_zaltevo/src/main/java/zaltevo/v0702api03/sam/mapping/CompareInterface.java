package zaltevo.v0702api03.sam.mapping;

/**
  A public compare interface.
*/
public interface  CompareInterface
{
 /**
  * Compares two arbitrary objects and returns an int; each implementation defines the ordering.
  */
 public int compareObjects (Object object1, Object object2);
}
