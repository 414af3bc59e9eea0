/*
 * Items with a title, a getTitleEn title and a settable selected flag.
 */
package app.select;

public interface Selectable {
  boolean getSelected();

  String getTitle();

  void setSelected(boolean selected);

  String getTitleEn();
}
