/*
 * Holds the user's flight result filters and an ordered list of sort options, stored as resource
 * entry names rather than integer ids. makeDefault and setSortIds turn ids into names through a
 * Context's Resources, and getSortIds maps the names back to ids. onDeserialised reconciles a
 * restored list with the sort options currently offered. resolveSortOrderForSearch puts a
 * requested sort first and swaps the placeholder for the search's default sort before storing the
 * list again.
 */
package au.com.lannelio.models.flights;

import android.content.Context;
import android.content.res.Resources;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.models.cars.CheckableItemMapper;

import utils.DateZoneAndListUtils;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import au.com.lannelio.R;
import reflection.ReflectionUtils;

public class FlightFilterPreferences implements Serializable {
   /**
    * Every sort option offered, in default order. Each must be a resource id that
    * getResourceEntryName can name.
    */
   private static final List<Integer> SORT_IDS = CollectionUtils.asList(2131297660, 2131297657, 2131297661, 2131297656, 2131297677, 2131297681, 2131297665);
   private boolean checkedBaggage;
   private ArrayList<String> hideCarrierCodes;
   private boolean preferNonStop;
   private ArrayList<String> sortOrder;

   public static Integer getSortIdForName(String name) {
      return resolveSortId(name);
   }

   private static Integer resolveSortId(String name) {
      return ReflectionUtils.getIdByName(R.id.class, name);
   }

   public static FlightFilterPreferences makeDefault(Context context) {
      FlightFilterPreferences preferences = new FlightFilterPreferences();
      // The default order is SORT_IDS; the baggage and non-stop flags stay false.
      preferences.setSortIds(SORT_IDS, context);
      preferences.hideCarrierCodes = new ArrayList<>();
      return preferences;
   }

   public List<String> getHideCarrierCodes() {
      return this.hideCarrierCodes;
   }

   /**
    * Converts the stored names back to ids with CheckableItemMapper. resolveSortOrderForSearch
    * inserts into and edits the returned list.
    */
   public List<Integer> getSortIds() {
      return DateZoneAndListUtils.map(this.sortOrder, new CheckableItemMapper(11));
   }

   public List<String> getSortOrder() {
      return this.sortOrder;
   }

   public boolean isCheckedBaggage() {
      return this.checkedBaggage;
   }

   public boolean isPreferNonStop() {
      return this.preferNonStop;
   }

   /**
    * sortOrder must already be non-null, because it is read without a check.
    */
   public void onDeserialised(Context context) {
      List<Integer> knownIds = SORT_IDS;
      Resources resources = context.getResources();
      Objects.requireNonNull(resources);
      List<String> knownNames = new ArrayList<>();
      if(knownIds != null) {
         for(Integer id : knownIds) {
            knownNames.add(resources.getResourceEntryName(id.intValue()));
         }
      }

      // drop stored sort entries that are no longer offered, then add any missing ones
      List<String> sortOrder = this.sortOrder;
      // Walks backwards so that removing an entry does not shift the indexes still to be visited.
      // For example, a stored list of [a, x], where x is no longer offered, keeps only a before
      // the union.
      for(int index = sortOrder.size() - 1; index >= 0; --index) {
         if(!knownNames.contains(sortOrder.get(index))) {
            sortOrder.remove(index);
         }
      }

      this.sortOrder = DateZoneAndListUtils.union(sortOrder, knownNames);
   }

   public void resolveSortOrderForSearch(Context context, FlightSearchJson search, int sortId) {
      List<Integer> sortIds = this.getSortIds();
      // Zero means no requested sort. Any other id goes first, even if it already appears later in
      // the list.
      if(sortId != 0) {
         sortIds.add(0, Integer.valueOf(sortId));
      }

      // replace the placeholder entry with the search's default sort
      int index = sortIds.indexOf(2131297660);
      // indexOf finds only the first occurrence, so if the requested id is the placeholder itself,
      // the inserted copy is the one replaced.
      if(index >= 0) {
         sortIds.set(index, LannelioApplicationImpl.services.flightSortProvider().getDefaultFlightSort(search));
      }

      this.setSortIds(sortIds, context);
   }

   public void setCheckedBaggage(boolean checkedBaggage) {
      this.checkedBaggage = checkedBaggage;
   }

   public void setPreferNonStop(boolean preferNonStop) {
      this.preferNonStop = preferNonStop;
   }

   /**
    * A null list stores an empty order. Every id must be a valid resource id, or
    * getResourceEntryName throws.
    */
   public void setSortIds(List<Integer> sortIds, Context context) {
      Resources resources = context.getResources();
      Objects.requireNonNull(resources);
      ArrayList<String> names = new ArrayList<>();
      if(sortIds != null) {
         Iterator<Integer> iterator = sortIds.iterator();
         while(iterator.hasNext()) {
            names.add(resources.getResourceEntryName(iterator.next().intValue()));
         }
      }

      this.sortOrder = names;
   }
}
