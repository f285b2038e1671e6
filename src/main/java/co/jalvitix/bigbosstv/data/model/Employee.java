/*
 * Tracks one staff avatar of a company: its grid position and target, state, energy and the room
 * it stands in. Loading takes two steps: fromRawData rebuilds the fields with no room, then
 * setRoomAvatar finds the room by its type id, which toRaw saves back.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.PlayerState;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.buildingdata.RoomDefinition;
import co.jalvitix.bigbosstv.room.interaction.Room;

import java.util.List;

/**
 * Avatar de um funcionario de uma emissora, com posicao, estado e sala atual.
 */
public class Employee {
	
	public final int id;
	public String name;
	public Company company;
	
	public int health = 100;
	public GridPosition position = new GridPosition(0, 0);
	
	public Room roomAvatar;
	public PlayerState status = PlayerState.STANDING_OUTSIDE;
	public int energy = 0;
	public GridPosition target = new GridPosition(0, 0);
	
	public boolean busy = false;
	public boolean active = false;
	
	// internal state
	public SlotTime room = null;
	public int moodCounter = 0;
	public int pendingCounter = 0;
	
	private Employee(int id, String name, Company c, int health,
			GridPosition position, Room roomAvatar, PlayerState status,
			int energy, GridPosition target, boolean busy, boolean active, 
			SlotTime slot){
		this.id = id;
		this.name = name;
		this.company = c;
		this.health = health;
		this.position = position;
		this.roomAvatar = roomAvatar;
		this.status = status;
		this.energy = energy;
		this.target = target;
		this.busy = busy;
		this.active = active;
		this.room = slot;
	}
	
	public Employee(Company c, String name, int id){
		this.company = c;
		this.name = name;
		this.id = id;
	}
	
	/**
	 * Fields are matched to RoomDefinition by position; raw.x is the company id, and the last
	 * company with that id wins. The companies must already be in the station, otherwise a
	 * TaggedException is thrown.
	 */
	public static Employee fromRawData(RoomDefinition raw, TvStation s){
		
		Company company = null;
		for(Company c : s.channels)
			if(c.id == raw.x)
				company = c;
		
		if(company == null)
			throw new TaggedException(Employee.class.getName(), "buildFromRawData - Company of avatar not found!");
		
		return new Employee(raw.id, 
							raw.code,
							company, 
							raw.minPrice,
							raw.leftTile,
							null, 
							PlayerState.values()[raw.cost],
							raw.upkeep,
							raw.rightTile,
							raw.visible, 
							raw.active,
							raw.category);
		
	}
	
	/**
	 * Saves the room by its typeId, or null when outside any room.
	 */
	public RoomDefinition toRaw(){
		String s = null;
		if(this.roomAvatar!=null)
			s = this.roomAvatar.typeId;
		
		return new RoomDefinition(this.id, this.name, this.company.id, this.health, this.position, s,
				this.status.ordinal(), this.energy, this.target, this.busy, this.active, this.room);
	}
	
	/**
	 * Energy above 100 drops by 100, otherwise it is set to 1; for example 250 becomes 150 and 80
	 * becomes 1.
	 */
	public void setStatus(PlayerState status){
		
		this.status = status;
		if(energy > 100)
			energy-=100;
		else
			energy = 1;
		
	}
	
	/**
	 * Associa o avatar a sala indicada nos dados salvos.
	 */
	public void setRoomAvatar(RoomDefinition raw, TvStation s){
		
		Room av = null;
		// The last room with a matching typeId wins, and the elevator overrides any of them. A
		// null saved name leaves the avatar outside without throwing; an unknown non-null name
		// throws.
		for(Room r : (List<Room>) s.broadcaster.allRooms)
			if(r.typeId.equals(raw.name))
				av = r;

		if(s.broadcaster.elevator.typeId.equals(raw.name))
			av = s.broadcaster.elevator;
		
		if(av == null && raw.name != null){
			throw new TaggedException(Employee.class.getName(), "buildFromRawData - Room avatar is inside not found!");
		}

		this.roomAvatar = av;
	}
	
	/**
	 * Define o destino do avatar e os seus estados.
	 */
	public void moveTo(GridPosition p, boolean move, boolean show){
		// Copies the coordinates into the existing target object, so p itself is not kept.
		this.target.set(p.getFrame(), p.getTrack());
		this.busy = move;
		this.active = show;
	}

	/**
	 * Indica se o avatar esta dentro de alguma sala.
	 */
	public boolean isInRoom(){
		return this.roomAvatar != null;
	}
	
}
