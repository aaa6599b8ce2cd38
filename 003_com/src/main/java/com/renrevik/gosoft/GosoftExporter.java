/*
 * Writes print usage as fixed-width Cp1252 records, with CRLF between them, and returns an error
 * text or an empty string on success. The first item lacking a leading code of up to four digits
 * stops the export, with earlier records already written.
 */
package com.renrevik.gosoft;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GosoftExporter
{
  private final Pattern leadingDigits = Pattern.compile("^\\d+");
  
  /**
   * Returns the leading digits as an int, or -1 if input does not start with a digit; "12 Block A"
   * gives 12.
   */
  private int parseLeadingInt(String input)
  {
    Matcher matcher = this.leadingDigits.matcher(input);
    if (!matcher.find()) {
      return -1;
    }
    return Integer.parseInt(matcher.group());
  }
  
  private static byte[] toCp1252Bytes(String text)
    throws UnsupportedEncodingException
  {
    return text.getBytes("Cp1252");
  }
  
  public final String export(Date month, List<PrintUsage> jobHistoryList, OutputStream writer)
    throws IOException
  {
    SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
    int line = 0;
    for (PrintUsage usage : jobHistoryList)
    {
      if (line > 0)
      {
        writer.write("\r\n".getBytes("Cp1252"));
      }
      String color = usage.color ? "0800" : "0600";
      
      int condoCode = parseLeadingInt(usage.item);
      if (condoCode < 0) {
        return "O item  '" + usage.item + "' n\u00e3o inicia com um c\u00f3digo de condom\u00ednio.";
      } else if (condoCode > 9999) {
        return "O item  '" + usage.item + "' possui mais de quatro d\u00edgitos.";
      }
      // Registro de largura fixa: data, codigo, cor, quantidade e conta
      String record = df.format(month) + String.format("%04d", condoCode) + color + 
        String.format("%08d00", usage.quantity) + 
        String.format("%-260s", usage.account) + "0   ";
      // For code 12, color and quantity 35, the record holds 0012, 0800 and 0000003500, then the
      // account padded to 260 columns.
      writer.write(record.getBytes("Cp1252"));
      
      line++;
    }
    return "";
  }
}
