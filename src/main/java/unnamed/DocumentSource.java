/*
 * Pairs a document reference with its source location; toString shows only the document.
 */
package unnamed;

public final class DocumentSource
{
  public DocumentRef document;
  
  public SourceLocation sourceInfo;

  @Override
  public final String toString()
  {
    return this.document + " {...} (src=Document)";
  }
  
}
