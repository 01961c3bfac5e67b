/*
 * Holds campus map state shared by the overview and detail screens: the building list from
 * ConfigProviderCampusMap, the open building and the selected floor index. Derived LiveData
 * combine the building and the index into the floor's image path, its title resource, and whether
 * the floor selector shows. openBuilding sets the index and building and then navigates.
 * selectFloor changes the index, and updateFloorSelection fires a one-shot event that opens the
 * floor dropdown.
 */
package com.velsazo.mijnstucommapp.controller.screens.campus_map

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.ModuleNameIds
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderCampusMap
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.models.campus_map.Floor
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R
import java9.util.function.BiFunction

class CampusMapViewModel : BaseViewModel() {

  private val configProvider: ConfigProviderCampusMap =
    ConfigProviderCampusMap()

  private val buildingLiveData = MutableLiveData<Building?>()
  private val floorIndex: SingleEventLiveData<Int?> = SingleEventLiveData<Int?>()
  val floorSelection: SingleEventLiveData<Int?> = SingleEventLiveData<Int?>()

  init {
    // Starts at floor 0, so the combined values have an index before any building is opened.
    floorIndex.setValue(0)
  }

  private object FloorImageMapper : BiFunction<Building?, Int?, String?> {
    override fun apply(building: Building?, integer: Int?): String? {
      building?.floors?.let {
        // For an index past the list, the code falls through to the default. Example: with 2
        // floors, index 2 fails 2 > 2.
        if (it.size > integer!!) {
          return it[integer].image
        }
      }
      return ""
    }
  }

  private object HasMultipleFloors : Function<Building?, Boolean?> {
    override fun apply(building: Building?): Boolean {
      // True only for two or more floors. A single floor or a null list hides the selector.
      return building?.floors != null && building.floors.size > 1
    }
  }

  /**
   * Each read of these getters builds a new LiveData, so an observer must keep the instance it
   * subscribed to.
   */
  val showFloorSelector: LiveData<Boolean?>
    get() =  buildingLiveData.map(HasMultipleFloors::apply)

  val buildings: List<Building>
    get() = configProvider.getBuildings()

  val buildingTitleRes: LiveData<Int?>
    get() = buildingLiveData.map(
      object : Function<Building?, Int?> {
        override fun apply(building: Building?): Int {
          return getResourceId(building!!.title)
        }
      }::apply)

  val floorImageLiveData: LiveData<String?>
    get() =  LiveDataCombiner.combine(
      buildingLiveData,
      floorIndex,
      FloorImageMapper
    )

  val floorIndex1: SingleEventLiveData<Int?>
    get() = floorIndex

  val floorTitleResLiveData: LiveData<Int>?
    get() =  LiveDataCombiner.combine(
      buildingLiveData,
      floorIndex,
      object :
        BiFunction<Building?, Int?, Int> {
        override fun apply(
          building: Building?,
          integer: Int?
        ): Int {
          return if (building?.floors != null) {
            // Example: with 3 floors, index 1 gives the resource for floors[1].title, and index 3
            // gives R.string.empty.
            if (building.floors.size > integer!!) getResourceId(
              building.floors[integer].title
            ) else R.string.empty
          } else {
            R.string.empty
          }
        }
      })

  /**
   * Get a string resource id from a string
   */
  fun getResourceId(s: String?): Int {
    // Resolves the name through GeneralUtils against ModuleNameIds. The !! throws on a null
    // string.
    return GeneralUtils.getResourceId(s!!, ModuleNameIds::class.java)
  }

  fun runSafely(runnable: Runnable?) {
    runnable?.run()
  }

  fun selectFloor(floor: Floor?) {
    val index: Int =
      if (buildingLiveData.value != null && buildingLiveData.value?.floors != null)
        // indexOf gives -1 when the floor is not in the open building's list. With no building or
        // no floors, the index falls back to 0.
        buildingLiveData.value?.floors?.indexOf(floor)!!
      else
        0

    floorIndex.setValue(index)
  }

  fun openBuilding(
    building: Building?,
    floor: Floor?
  ) {
    // Does nothing when the building or its floors are null. Otherwise the building is passed
    // under the BUILDING key that CampusMapDetailFragment reads.
    building?.floors?.let {
      floorIndex.setValue(it.indexOf(floor))
      buildingLiveData.setValue(building)
      navigateToScreen(R.id.action_Campus_to_CampusMapDetail, false, "BUILDING", building)
    }
  }

  fun updateFloorSelection() {
    buildingLiveData.value?.let {
      if (it.floors != null) {
        it.floors?.let { floors ->
          if (floors.size > 1) {
            // Fires only for buildings with more than one floor. It sends the current index (0
            // when unset), so the detail screen opens the dropdown at that floor.
            floorSelection.setValue(if (floorIndex.value != null) floorIndex.value!! else 0)
          }
        }
      }
    }
  }
}
