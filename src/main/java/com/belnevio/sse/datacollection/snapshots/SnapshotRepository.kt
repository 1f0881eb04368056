/*
 * Maps each Snapshots enum constant to its singleton snapshot object, returns all of those objects
 * as one list, and turns a client log name back into its enum constant. get and getAll name the
 * same fourteen objects in the same order. A new snapshot therefore has to be added to the enum,
 * to the when branch and to the list.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.ISnapshotRepository

object SnapshotRepository : ISnapshotRepository {
    /**
     * The cast to ISnapshot<T> is unchecked because T is erased. A caller whose T does not match
     * the chosen object's model type gets no error here, only later where the captured model is
     * used as T.
     */
    override fun <T : IDataModel<T>> get(snapshot: Snapshots): ISnapshot<T> =
        when (snapshot) {
            Snapshots.ACCELEROMETER -> AccelerometerSnapshot
            Snapshots.BATTERY_INFO -> BatterySnapshot
            Snapshots.BLUETOOTH_INFO -> BluetoothSnapshot
            Snapshots.CAMERA_INFO -> CameraSnapshot
            Snapshots.DEVICE_INFO -> DeviceInfoSnapshot
            Snapshots.GRANTED_PERMISSIONS -> GrantedPermissionsSnapshot
            Snapshots.MALWARE -> MalwareSnapshot
            Snapshots.NETWORK_DATA_USAGE -> NetDataUsageSnapshot
            Snapshots.POWER_MANAGER -> PowerManagerSnapshot
            Snapshots.ROOT -> RootSnapshot
            Snapshots.ROOT_DEEP -> DeepRootSnapshot
            Snapshots.SCREEN -> ScreenInfoSnapshot
            Snapshots.SYSTEM_SETTINGS -> SystemSettingsSnapshot
            Snapshots.TELEPHONY_INFO -> TelephonyInfoSnapshot
        } as ISnapshot<T>

    override fun getAll(): List<ISnapshot<*>> =
        listOf(
            AccelerometerSnapshot,
            BatterySnapshot,
            BluetoothSnapshot,
            CameraSnapshot,
            DeviceInfoSnapshot,
            GrantedPermissionsSnapshot,
            MalwareSnapshot,
            NetDataUsageSnapshot,
            PowerManagerSnapshot,
            RootSnapshot,
            DeepRootSnapshot,
            ScreenInfoSnapshot,
            SystemSettingsSnapshot,
            TelephonyInfoSnapshot
        )

    /**
     * Scans the enum constants in declaration order and returns the first whose clientLogName
     * equals clientName exactly, case included. If two constants shared a name, the one declared
     * earlier would win, and an unknown name gives null.
     */
    override fun snapshotFromClientName(clientName: String): Snapshots? {
        for (snapshotType in Snapshots.values()) {
            if (snapshotType.clientLogName == clientName) {
                return snapshotType
            }
        }

        return null
    }
}
