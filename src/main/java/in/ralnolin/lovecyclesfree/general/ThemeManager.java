/*
 * Holds the current theme number and background bitmap in a lazily created singleton, and persists
 * the theme number to a private file named "ThemeInfo". saveTheme writes the number as "Theme
 * <n>~`", and loadTheme parses that format back, defaulting to 1 when the file or the entry is
 * absent. getBackgroundImageName maps the number to an image file name. applyBackground draws the
 * cached bitmap, or a built-in drawable when none is set. All state lives in the single instance,
 * so a change needs setThemeIndex followed by saveTheme to survive a restart.
 */
package in.ralnolin.lovecyclesfree.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import in.ralnolin.lovecyclesfree.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class ThemeManager
{
    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * still get one object.
     */
    private static ThemeManager instance;
    /**
     * Null until setBitmap is called. While it is null, applyBackground uses the theme1 drawable.
     */
    private Bitmap bitmap;
    /**
     * Starts at 1 and is reset to 1 at the start of every loadTheme.
     */
    private int themeIndex;


    private ThemeManager()
    {
        this.themeIndex = 1;
    }

    public static synchronized ThemeManager getInstance()
    {
        if (null == instance)
        {
            instance = new ThemeManager();
        }
        return instance;
    }

    public Bitmap getBitmap()
    {
        return this.bitmap;
    }

    public int getThemeIndex()
    {
        return this.themeIndex;
    }

    /**
     * ThemeManager does not implement Cloneable, so super.clone() already throws
     * CloneNotSupportedException. Either way, no copy of the singleton can be made.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        super.clone();
        throw new CloneNotSupportedException();
    }

    /**
     * Values 3 to 12 give their two-digit form, e.g. 7 gives "07". Every other value, including 0,
     * 1 and 13, leaves the default "02".
     */
    public String toTwoDigitString(int value)
    {
        String ret = "02";
        switch (value)
        {
            case 3:
                ret = "03";
                break;
            case 4:
                ret = "04";
                break;
            case 5:
                ret = "05";
                break;
            case 6:
                ret = "06";
                break;
            case 7:
                ret = "07";
                break;
            case 8:
                ret = "08";
                break;
            case 9:
                ret = "09";
                break;
            case 10:
                ret = "10";
                break;
            case 11:
                ret = "11";
                break;
            case 12:
                ret = "12";
                break;
        }

        return ret;
    }

    /**
     * Index 1 and any unlisted index give "theme1_bg_image.png", with no leading zero. Indexes 2
     * to 12 give zero-padded names such as "theme05_bg_image.png".
     */
    public String getBackgroundImageName()
    {
        String imageName = "theme1_bg_image.png";
        switch (this.themeIndex)
        {
            case 2:
                imageName = "theme02_bg_image.png";
                break;
            case 3:
                imageName = "theme03_bg_image.png";
                break;
            case 4:
                imageName = "theme04_bg_image.png";
                break;
            case 5:
                imageName = "theme05_bg_image.png";
                break;
            case 6:
                imageName = "theme06_bg_image.png";
                break;
            case 7:
                imageName = "theme07_bg_image.png";
                break;
            case 8:
                imageName = "theme08_bg_image.png";
                break;
            case 9:
                imageName = "theme09_bg_image.png";
                break;
            case 10:
                imageName = "theme10_bg_image.png";
                break;
            case 11:
                imageName = "theme11_bg_image.png";
                break;
            case 12:
                imageName = "theme12_bg_image.png";
                break;
        }
        return imageName;
    }

    /**
     * Reads the file one character at a time into an entry buffer until the "~`" marker, and
     * applies only the entry whose name is "Theme".
     */
    public void loadTheme(Context context)
    {
        File themeFile;
        // Resetting first means a missing file, or a file without a Theme entry, leaves the theme
        // at 1.
        this.themeIndex = 1;
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place saveTheme writes.
        themeFile = context.getFileStreamPath("ThemeInfo");
        if (themeFile.exists())
        {
            try
            {
                final FileInputStream userFileInputStream = new FileInputStream(themeFile);
                final InputStreamReader streamReader = new InputStreamReader(
                        userFileInputStream, StandardCharsets.UTF_8);
                final StringBuilder builder = new StringBuilder();
                int c;
                // Entries are stored as "name value" and terminated by "~`"
                while ((c = streamReader.read()) != -1)
                {
                    // A '~' also consumes the next character. If that character is not '`', both
                    // are dropped and the entry continues, so "a~b" builds just "a".
                    if (c == '~')
                    {
                        c = streamReader.read();
                        if (c == '`')
                        {
                            final String resultString = builder.toString();
                            // If an entry has no space, indexOf returns -1 and substring throws.
                            // The catch below absorbs it, and reading stops with the theme at its
                            // last value.
                            final int spaceCharIndex = resultString.indexOf(" ");
                            final String varName = resultString.substring(0,
                                    spaceCharIndex);
                            if (varName.equals("Theme"))
                            {
                                // For "Theme 5", the text after the first space, "5", parses to 5.
                                // Non-numeric text throws NumberFormatException into the catch.
                                this.themeIndex = Integer.parseInt(resultString.substring(spaceCharIndex + 1));
                            }

                            // Clearing the buffer lets several entries follow one another; a later
                            // Theme entry overrides an earlier one.
                            builder.setLength(0);
                        }
                        continue;
                    }

                    builder.append((char) c);
                }
                streamReader.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void setBitmap(Bitmap Bitmap)
    {
        this.bitmap = Bitmap;
    }

    public void setThemeIndex(int themeIndex)
    {
        this.themeIndex = themeIndex;
    }

    /**
     * With no bitmap, any image is cleared and the theme1 drawable becomes the background. With a
     * bitmap, only the image is set and the background is left as it was. Both Exception and Error
     * are caught, so nothing thrown by these view calls reaches the caller.
     */
    public void applyBackground(ImageView imageView)
    {
        try
        {
            if (this.bitmap != null)
            {
                imageView.setImageBitmap(this.bitmap);
            }
            else
            {
                imageView.setImageBitmap(null);
                imageView.setBackgroundResource(R.drawable.theme1_bg_image);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the whole file, since FileOutputStream does not append, with one entry, e.g.
     * index 7 writes "Theme 7~`". loadTheme reads this back as 7.
     */
    public void saveTheme(Context context)
    {
        File themeFile = context.getFileStreamPath("ThemeInfo");
        // FileOutputStream also creates a missing file, so a failure here is only logged and
        // writing is still attempted.
        if (!themeFile.exists())
        {
            try
            {
                themeFile.createNewFile();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            final FileOutputStream outputStream = new FileOutputStream(
                    themeFile);
            final Writer writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            try
            {
                writer.write("Theme");
                writer.write(" ");
                writer.write(Integer.valueOf(this.themeIndex).toString());
                writer.write("~`");
            }
            finally
            {
                // Closing in finally runs even when a write fails; it flushes the encoded text and
                // closes the underlying stream.
                writer.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
