package in.ralnolin.lovecyclesfree;

/**
 * Single callback for leaving the product tour, and the argument is a String.
 */
interface TheHelper{
     void exitProductTour(String isHomePageNavigated);
}
