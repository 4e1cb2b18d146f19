/*
 * Stand-in for the scale driver P05.dll, which is a device's driver and can't be had here.
 * Not the real driver: the file COM<PortNumber> in the working folder stands for the serial
 * port, and its content for the weight that the scale shows.
 * Built as libP05.so by 002_persistence's build and loaded by JNA (interfaces.P05DLL).
 */
#include <stdio.h>

static FILE *porta;

int AbrePorta(int PortNumber, int BaudRate, int DataBits, int Parity)
{
	char nome[32];

	if (porta != NULL)
		fclose(porta);
	snprintf(nome, sizeof nome, "COM%d", PortNumber);
	porta = fopen(nome, "rb");
	return porta != NULL;
}

int FechaPorta(void)
{
	if (porta != NULL)
		fclose(porta);
	porta = NULL;
	return 1;
}

int PegaPeso(int Balanca, char *Peso, const char *adicional)
{
	if (porta == NULL)
		return 0;
	return fread(Peso, 1, 6, porta) > 0;
}
