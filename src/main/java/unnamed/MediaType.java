/*
 * Eleven constants spelled in lower case, so name() returns the exact text; the names match the
 * CSS media types.
 */
package unnamed;

public enum MediaType {
   all,
   aural,
   braille,
   embossed,
   handheld,
   print,
   projection,
   screen,
   speech,
   tty,
   tv;
}
