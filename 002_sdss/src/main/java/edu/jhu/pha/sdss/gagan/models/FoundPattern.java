/*
 * Contract for a search hit that can mark itself selected and describe itself as text.
 */
package edu.jhu.pha.sdss.gagan.models;

public interface FoundPattern {
  public void setSelected();
  public String toString();
}
