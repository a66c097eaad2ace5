/*
 * Plain holder for one list entry: a key given to the constructor, plus title, summary, flag,
 * count, value and level fields read and written through getters and setters. Fields that are
 * never set keep null or zero.
 */
package in.ralnolin.lovecyclesfree.model;

public class ItemData
{
	private int flag;
	private String key;
	private String title;
	private String summary;
	private int count;
	private int value;
	private int level;
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String tempTitle)
	{
		title = tempTitle;
	}
	public String getSummary()
	{
		return summary;
	}
	public void setSummary(String tempSummary)
	{
		summary = tempSummary;
	}
	
	public int getCount()
	{
		return count;
	}

	public void setCount(int tempCount)
	{
		count = tempCount;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int tempValue)
	{
		value = tempValue;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int tempLevel)
	{
		level = tempLevel;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int tempFlag)
	{
		flag = tempFlag;
	}

	/**
	 * The key is the only value the constructor takes, and no method in this class reads or
	 * changes it afterwards.
	 */
	public ItemData(String tempKey)
	{
		key = tempKey;
	}
}
