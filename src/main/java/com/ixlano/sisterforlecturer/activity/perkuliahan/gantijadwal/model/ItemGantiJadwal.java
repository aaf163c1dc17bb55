/*
 * Callback contract with one method per list type, through which an implementer receives lists of
 * JamModel, FakultasModel, GedungModel or RuangModel.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model;

import java.util.List;

public interface ItemGantiJadwal {
    void list_jam(List<JamModel> list_jam);

    void list_fakultas(List<FakultasModel> fakultasModelList);

    void list_gedung(List<GedungModel> gedungModelList);

    void list_ruang(List<RuangModel> ruangModelList);
}
