/*
 * Shows an object by localizing it with GlobalResources and placing it as argument {0} in a
 * localized pattern, while one chosen object maps directly to a fixed default string.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.GlobalResources;

import java.text.MessageFormat;

public class ValueLabelFormat extends ValueLabel {
  private String format;
  private String defaultValue;
  private Object objectToSetDefaultValue;

  /**
   * The default pair stays null here, so only a null argument counts as a match.
   */
  public ValueLabelFormat(String format) {
    super();
    setFormat(format);
  }

  public ValueLabelFormat(String format, String defaultValue, Object objectToSetDefaultValue) {
    this(format);
    this.defaultValue = defaultValue;
    this.objectToSetDefaultValue = objectToSetDefaultValue;
  }

  public ValueLabelFormat(String format, String text) {
    super(text);
    setFormat(format);
  }

  public void setText(String text) {
    super.setText(text);
  }

  /**
   * Null shows as blank, a value equal to objectToSetDefaultValue shows defaultValue, and any
   * other value is localized and inserted into the localized format pattern.
   */
  public void setText(Object text) {
    if (text != null) {
      if (text.equals(objectToSetDefaultValue)) {
        setText(defaultValue);
      }
      else {
        setText(MessageFormat.format(GlobalResources.getLocalString(format), new Object[]{GlobalResources.getLocalString(text)}));
      }
    }
    else {
      setText("");
    }
  }

  private void setFormat(String format) {
    this.format = format;
  }
}
