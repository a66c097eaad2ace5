/*
 * Filters six kinds of dated entries, and forum channels, by a search query. Each set method keeps
 * the caller's list as the filtered list and a copy as the full list. Each filter method clears
 * that same filtered list and refills it from the copy, so the caller's list object changes in
 * place. A set method must run before its filter method, because every list field starts null.
 * Entries match when their date, formatted dd-MMM-yyyy in Locale.US, or their note text contains
 * the lower-cased query; an empty query restores every entry.
 */
package app.util;

import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.model.DateCountNote;
import in.ralnolin.lovecyclesfree.model.DateCountText;
import in.ralnolin.lovecyclesfree.model.DateNoteEntry;
import in.ralnolin.lovecyclesfree.model.DateNoteRecord;
import in.ralnolin.lovecyclesfree.model.DateTimedNote;
import in.ralnolin.lovecyclesfree.model.ReportData;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchFilter
{

    /**
     * Entries with a null date are skipped even when their text matches; a null text is allowed,
     * and then only the date is compared. Example: the query "Mar" becomes "mar" and matches any
     * entry dated in March, because the formatted month abbreviation is lower-cased too.
     */
    public void filterNotes(String s)
    {
        String lowerQuery = s.toLowerCase(Locale.US);
        filteredNotes.clear();
        if(lowerQuery.isEmpty())
        {
            filteredNotes.addAll(allNotes);
        } else
        {
            Iterator iterator = allNotes.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                DateCountText entry = (DateCountText)iterator.next();
                Date date = entry.getDate();
                if(date != null)
                {
                    String dateText = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
                    String text = entry.getText();
                    if(dateText.toLowerCase(Locale.US).contains(lowerQuery) || text != null && text.toLowerCase(Locale.US).contains(lowerQuery))
                        filteredNotes.add(entry);
                }
            } while(true);
        }
    }

    /**
     * Unlike filterNotes, every event needs a non-null date and note here, since both are used
     * without checks. A new DateFormat is created for each entry.
     */
    public void filterEvents(String s)
    {
        String lowerQuery = s.toLowerCase(Locale.US);
        filteredEvents.clear();
        if(lowerQuery.length() == 0)
        {
            filteredEvents.addAll(allEvents);
        } else
        {
            Iterator iterator = allEvents.iterator();
            while(iterator.hasNext())
            {
                DateTimedNote note = (DateTimedNote)iterator.next();
                if(CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(note.getDate()).toLowerCase(Locale.US).contains(lowerQuery) || note.getNote().toLowerCase(Locale.US).contains(lowerQuery))
                    filteredEvents.add(note);
            }
        }
    }

    /**
     * Same rules as filterEvents, applied to weight records: date and note must be non-null.
     */
    public void filterWeights(String s)
    {
        String lowerQuery = s.toLowerCase(Locale.US);
        filteredWeights.clear();
        if(lowerQuery.length() == 0)
        {
            filteredWeights.addAll(allWeights);
        } else
        {
            Iterator iterator = allWeights.iterator();
            while(iterator.hasNext())
            {
                DateNoteRecord record = (DateNoteRecord)iterator.next();
                if(CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(record.getDate()).toLowerCase(Locale.US).contains(lowerQuery) || record.getNote().toLowerCase(Locale.US).contains(lowerQuery))
                    filteredWeights.add(record);
            }
        }
    }

    /**
     * Null dates are skipped; a null or empty note is ruled out by TextUtils.isEmpty, so such
     * reports match on the date alone.
     */
    public void filterActivities(String s)
    {
        String lowerQuery = s.toLowerCase(Locale.US);
        filteredActivities.clear();
        if(lowerQuery.isEmpty())
        {
            filteredActivities.addAll(allActivities);
        } else
        {
            Iterator iterator = allActivities.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ReportData report = (ReportData)iterator.next();
                Date date = report.getDate();
                if(date != null)
                {
                    String dateText = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
                    if(dateText.toLowerCase(Locale.US).contains(lowerQuery) || !TextUtils.isEmpty(report.getNote()) && report.getNote().toLowerCase(Locale.US).contains(lowerQuery))
                        filteredActivities.add(report);
                }
            } while(true);
        }
    }

    /**
     * Same null handling as filterNotes, but reads getNote instead of getText.
     */
    public void filterSymptoms(String s)
    {
        String lowerQuery = s.toLowerCase(Locale.US);
        filteredSymptoms.clear();
        if(lowerQuery.isEmpty())
        {
            filteredSymptoms.addAll(allSymptoms);
        } else
        {
            Iterator iterator = allSymptoms.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                DateCountNote entry = (DateCountNote)iterator.next();
                Date date = entry.getDate();
                if(date != null)
                {
                    String dateText = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
                    String note = entry.getNote();
                    if(dateText.toLowerCase(Locale.US).contains(lowerQuery) || note != null && note.toLowerCase(Locale.US).contains(lowerQuery))
                        filteredSymptoms.add(entry);
                }
            } while(true);
        }
    }

    /**
     * A null date skips the entry, but an entry with a date must also have a non-null note.
     */
    public void filterTemperatures(String s)
    {
        String lowerQuery = s.toLowerCase(Locale.US);
        filteredTemperatures.clear();
        if(lowerQuery.isEmpty())
        {
            filteredTemperatures.addAll(allTemperatures);
        } else
        {
            Iterator iterator = allTemperatures.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                DateNoteEntry entry = (DateNoteEntry)iterator.next();
                Date date = entry.getDate();
                if(date != null)
                {
                    String dateText = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date);
                    if(dateText.toLowerCase(Locale.US).contains(lowerQuery) || entry.getNote().toLowerCase(Locale.US).contains(lowerQuery))
                        filteredTemperatures.add(entry);
                }
            } while(true);
        }
    }

    /**
     * Keeps channels that have at least one tag whose lower-cased name contains s, and rebuilds
     * three parallel lists. These are the kept channels, their matching tags flattened in channel
     * order, and one count per kept channel saying how many of those tags are its own. s is not
     * lower-cased, so a query containing capitals never matches. Example: tags "Cramps" and "Pain
     * relief" with query "pain" keep the channel with count 1 and tag "Pain relief".
     */
    public void filterForumChannels(String s)
    {
        filteredChannels.clear();
        filteredTags.clear();
        filteredTagCounts.clear();
        if(s.isEmpty())
        {
            filteredChannels.addAll(allChannels);
            filteredTags.addAll(allTags);
            filteredTagCounts.addAll(allTagCounts);
        } else
        {
            Iterator iterator = allChannels.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ForumChannel channel = (ForumChannel)iterator.next();
                ArrayList tags = channel.getChannelTags();
                ArrayList matchedTags = new ArrayList();
                boolean matched = false;
                Iterator tagIterator = tags.iterator();
                do
                {
                    if(!tagIterator.hasNext())
                        break;
                    ForumTag tag = (ForumTag)tagIterator.next();
                    // Null tags are skipped, but the channel's tag list itself must be non-null.
                    if(tag == null)
                        continue;
                    Locale locale = Locale.US;
                    if(!tag.getTagName().toLowerCase(locale).contains(s))
                        continue;
                    matchedTags.add(tag);
                    matched = true;
                } while(true);
                if(matched)
                {
                    filteredChannels.add(channel);
                    filteredTagCounts.add(Integer.valueOf(matchedTags.size()));
                    filteredTags.addAll(matchedTags);
                }
            } while(true);
        }
    }

    /**
     * filteredNotes aliases the caller's list, while allNotes is a separate snapshot; later
     * filtering rewrites the caller's list and leaves the snapshot intact.
     */
    public void setNotes(List list)
    {
        filteredNotes = list;
        allNotes = new ArrayList();
        allNotes.addAll(filteredNotes);
    }

    public void setEvents(List list)
    {
        filteredEvents = list;
        allEvents = new ArrayList();
        allEvents.addAll(filteredEvents);
    }

    public void setWeights(List list)
    {
        filteredWeights = list;
        allWeights = new ArrayList();
        allWeights.addAll(filteredWeights);
    }

    public void setActivities(List list)
    {
        filteredActivities = list;
        allActivities = new ArrayList();
        allActivities.addAll(filteredActivities);
    }

    public void setTemperatures(List list)
    {
        filteredTemperatures = list;
        allTemperatures = new ArrayList();
        allTemperatures.addAll(filteredTemperatures);
    }

    public void setSymptoms(List list)
    {
        filteredSymptoms = list;
        allSymptoms = new ArrayList();
        allSymptoms.addAll(filteredSymptoms);
    }

    /**
     * Aliases all three caller lists and snapshots each; filterForumChannels keeps the three in
     * step as parallel lists.
     */
    public void setForumChannels(List channels, ArrayList tags, ArrayList tagCounts)
    {
        filteredChannels = channels;
        filteredTags = tags;
        filteredTagCounts = tagCounts;
        allChannels = new ArrayList();
        allChannels.addAll(channels);
        allTags = new ArrayList();
        allTags.addAll(tags);
        allTagCounts = new ArrayList();
        allTagCounts.addAll(tagCounts);
    }

    /**
     * Snapshots taken by the set methods; the filter methods only read them.
     */
    private List allEvents;
    private List allNotes;
    private List allWeights;
    private List allActivities;
    private List allTemperatures;
    private List allSymptoms;
    private ArrayList allTags;
    private ArrayList allTagCounts;
    private List allChannels;
    /**
     * The caller's own lists; the filter methods clear and refill them in place.
     */
    private List filteredEvents;
    private List filteredNotes;
    private List filteredWeights;
    private List filteredActivities;
    private List filteredTemperatures;
    private List filteredSymptoms;
    private ArrayList filteredTags;
    private ArrayList filteredTagCounts;
    private List filteredChannels;
}
